/*
 * SQLiteOpenHelper for a single-table cache owned by SQLiteCacheHelper. Creation hands table setup
 * back to the owner, and any version change, up or down, drops the table and recreates it, so
 * cached rows are discarded rather than migrated.
 */
package com.teltenia.launcher.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.launcher.util.CommonUtils;

class DatabaseHelper extends SQLiteOpenHelper {

    final SQLiteCacheHelper cache;

    public DatabaseHelper(SQLiteCacheHelper sQLiteCacheHelper, Context context, String databaseName,
            int currentVersion) {
        // Wrapping the context sends database opening through DatabaseContext, so the
        // no-localized-collators flag applies to this database.
        super(new DatabaseContext(context), databaseName, null, currentVersion);
        cache = sQLiteCacheHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        cache.onCreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            dropAndRecreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            dropAndRecreate(db);
        }
    }

    private void dropAndRecreate(SQLiteDatabase db) {
        // IF EXISTS lets the drop succeed even when the table was never created, so recreation
        // still goes ahead.
        db.execSQL(CommonUtils.newBuilderOf("DROP TABLE IF EXISTS ").append(cache.tableName).toString());
        cache.onCreateTable(db);
    }
}
