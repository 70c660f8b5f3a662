/*
 * Opens the icon cache database app_icons.db. The primary key on component and profile allows one
 * row per activity per user, and any schema version change discards the cache and starts it again
 * empty.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The icon cache kept on disk: one row per activity and profile, with the icon, a low-res copy,
 * the label and what the row was made from (package version, update time, system state).
 */
class IconDB extends SQLiteOpenHelper {
    /**
     * Changing this number makes onUpgrade or onDowngrade run on existing installs, and both of
     * them drop every cached row.
     */
    private static final int DB_VERSION = 1;

    IconDB(Context context) {
        super(context, "app_icons.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key means a second insert for the same component and profile
        // conflicts instead of adding a duplicate row.
        db.execSQL("CREATE TABLE IF NOT EXISTS icons (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, "
                + "lastUpdated INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, icon BLOB, "
                + "icon_low_res BLOB, label TEXT, system_state TEXT, PRIMARY KEY (componentName, profileId));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated and the whole table is rebuilt empty, which is acceptable because
        // the rows can be recreated from the packages.
        db.execSQL("DROP TABLE IF EXISTS icons");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade takes the same drop-and-recreate path, so an older schema never opens a
        // newer table.
        onUpgrade(db, oldVersion, newVersion);
    }
}
