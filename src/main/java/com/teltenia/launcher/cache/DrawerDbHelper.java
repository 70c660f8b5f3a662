/*
 * Opens the drawer database and hands out row ids for it. DrawerManager calls nextItemId for each
 * new row's _id, and the counter behind it is seeded once from the table and then kept only in
 * memory.
 */
package com.teltenia.launcher.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DrawerDbHelper extends SQLiteOpenHelper {

    /**
     * Counter behind nextItemId. On first use it is read from the largest _id in the drawer table,
     * or 1 when the table is empty, so the first id returned on a new table is 2, then 3.
     */
    private int maxItemId = -1;

    public DrawerDbHelper(DrawerManager drawerManager, Context context) {
        super(context, "sort.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS drawer(_id INTEGER PRIMARY KEY,_componentname VARCHAR,_index INTEGER,_appname VARCHAR);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every stored row before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS drawer");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS drawer(_id INTEGER PRIMARY KEY,_componentname VARCHAR,_index INTEGER,_appname VARCHAR);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the counter on the first call, then pre-increments it, so each call returns one more
     * than the last. Rows written later with other ids do not move it. It throws only when the
     * stored largest _id is negative.
     */
    public long nextItemId() {
        if (this.maxItemId < 0) {
            this.maxItemId = readMaxItemId(getWritableDatabase());
        }
        if (this.maxItemId > -1) {
            return ++this.maxItemId;
        }
        throw new RuntimeException("Error: max item id was not initialized");
    }

    private int readMaxItemId(SQLiteDatabase db) {
        int id = 1;
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM drawer", null);
        try {
            // MAX over an empty table still yields one row holding NULL, so the null check keeps
            // the default of 1.
            if (c.moveToNext() && !c.isNull(0)) {
                id = c.getInt(0);
            }
        } finally {
            c.close();
        }
        return id;
    }
}
