/*
 * Opens a SQLite database at schema version 2 with two tables: adstats, which holds a package
 * name, a stats type and a timestamp, and referrer, which holds an offer id, a track link, a
 * referrer string and a timestamp. onCreate builds both tables on a fresh install. onUpgrade adds
 * only the referrer table when an older database moves up to version 2, so existing adstats rows
 * survive.
 */
package app.charging.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AdStatsDbHelper extends SQLiteOpenHelper {

    public AdStatsDbHelper(AdStatsManager manager, Context context) {
        // The manager argument is not stored. The version number passed here decides whether
        // onCreate or onUpgrade runs on an existing install.
        super(context, "ad_install.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists adstats " +
                "(id integer not null primary key autoincrement, " +
                "packagename text not null, stats_type integer not null, stats_time integer not null);");
        db.execSQL("create table if not exists referrer " +
                "(id integer not null primary key autoincrement, " +
                "offer_id text not null, trackLink text not null, referrer text not null, stats_time integer not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a move up to version 2 does anything; "if not exists" keeps it harmless if referrer
        // is already present.
        if (oldVersion < newVersion && newVersion == 2) {
            db.execSQL("create table if not exists referrer " +
                    "(id integer not null primary key autoincrement, " +
                    "offer_id text not null, trackLink text not null, referrer text not null, stats_time integer not null);");
        }
    }
}
