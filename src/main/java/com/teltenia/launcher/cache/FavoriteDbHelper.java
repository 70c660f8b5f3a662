/*
 * Creates the favorite table, where FavoriteManager keeps each component's package, launch count
 * and last launch time. It also adds an index on the component column that FavoriteManager's
 * lookups filter by.
 */
package com.teltenia.launcher.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FavoriteDbHelper extends SQLiteOpenHelper {

    public FavoriteDbHelper(FavoriteManager favoriteManager, Context context) {
        super(context, "sort_favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createFavoriteTableSql =
                "create table if not exists favorite (_id integer not null primary key autoincrement, " +
                        "componentname text not null, " +
                        "package text not null, " +
                        "installed int not null, " +
                        "count int not null, " +
                        "lastAccess int not null " +
                        ");";
        db.execSQL(createFavoriteTableSql);
        createIndex(db);
    }

    /**
     * Builds the index from FavoriteManager's table and column constants, which must stay equal to
     * the names in the CREATE TABLE text. IF NOT EXISTS makes repeat calls do nothing.
     */
    private void createIndex(SQLiteDatabase db) {
        String createIndex =
                String.format("CREATE INDEX IF NOT EXISTS index_component_name on %s (%s);",
                        FavoriteManager.FAVORITE_TABLE,
                        FavoriteManager.DB_COMPONENT_NAME);
        db.execSQL(createIndex);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table also drops its index and all launch history, so the index has to be
        // built again afterwards.
        db.execSQL("DROP TABLE IF EXISTS favorite");
        String createFavoriteTableSql =
                "create table if not exists favorite (_id integer not null primary key autoincrement, " +
                        "componentname text not null, " +
                        "package text not null, " +
                        "installed int not null, " +
                        "count int not null, " +
                        "lastAccess int not null " +
                        ");";
        db.execSQL(createFavoriteTableSql);
        createIndex(db);
        createIndex(db);
    }
}
