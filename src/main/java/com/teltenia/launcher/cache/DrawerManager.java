/*
 * Stores the app drawer's item rows through one shared DrawerManager and its DrawerDbHelper. add
 * takes a fresh id from the helper, while insertWithId uses the caller's id. Both, like update,
 * copy the other columns through fillValues, and loadAll reads every row back as DrawerItem
 * objects. Write methods swallow exceptions and report them as false or -1.
 */
package com.teltenia.launcher.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DrawerManager {
    private static DrawerManager instance;
    private DrawerDbHelper helper;

    private DrawerManager(Context context) {
        this.helper = new DrawerDbHelper(this, context);
    }

    /**
     * Returns the shared DrawerManager, creating it on first use.
     *
     * @param context The context used to open the database.
     * @return The shared DrawerManager.
     */
    public static DrawerManager getInstance(Context context) {
        if (DrawerManager.instance == null) {
            DrawerManager.instance = new DrawerManager(context);
        }

        return DrawerManager.instance;
    }

    /**
     * Returns false when insert reports -1 or anything throws, including the helper's id counter
     * throwing.
     */
    public boolean add(DrawerItem item) {
        try {
            ContentValues values = new ContentValues();
            values.put("_id", helper.nextItemId());
            fillValues(values, item);
            SQLiteDatabase db = helper.getWritableDatabase();
            long rows = db.insert("drawer", null, values);
            return rows != -1;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws; an itemId already in the
     * table fails as a primary-key conflict.
     */
    public long insertWithId(DrawerItem item, long itemId) {
        try {
            ContentValues values = new ContentValues();
            values.put("_id", itemId);
            fillValues(values, item);
            SQLiteDatabase db = helper.getWritableDatabase();
            long rowId = db.insert("drawer", null, values);
            return rowId;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Rows come back in the table's natural order with no sorting. If reading throws midway, the
     * items read so far are still returned.
     */
    public List loadAll() {
        List list = new ArrayList();

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("drawer", null, null, null, null, null, null);
        try {
            int id = cursor.getColumnIndex("_id");
            int index = cursor.getColumnIndex("_index");
            int componentName = cursor.getColumnIndex("_componentname");
            int appName = cursor.getColumnIndex("_appname");

            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                DrawerItem item = new DrawerItem();
                item.id = cursor.getInt(id);
                item.index = cursor.getInt(index);
                item.componentName = cursor.getString(componentName);
                item.appName = cursor.getString(appName);

                list.add(item);
            }
        } catch (Exception e) {
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Writes only the three non-id columns, so update never changes _id. A null item leaves values
     * unchanged, and a null values argument gets a local map the caller never sees.
     */
    public void fillValues(ContentValues values, DrawerItem item) {
        if (item == null) {
            return;
        }
        if (values == null) {
            values = new ContentValues();
        }
        values.put("_index", item.index);
        values.put("_componentname", item.componentName);
        values.put("_appname", item.appName);
    }

    /**
     * Matches the row by item.id. Because update returns a row count, the result is true whenever
     * nothing throws, even if no row had that id.
     */
    public boolean update(DrawerItem item) {
        try {
            ContentValues values = new ContentValues();
            fillValues(values, item);
            String whereClause = "_id = ?";
            String[] selectionArgs = {"" + item.id};
            SQLiteDatabase db = helper.getWritableDatabase();
            long rows = db.update("drawer", values, whereClause, selectionArgs);
            return rows != -1;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Deletes the row matched by item.id. Returns false if anything throws.
     */
    public boolean removeItem(DrawerItem item) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The deleted-row count is ignored, so true is returned even when no row matched.
            db.delete("drawer", "_id = ?", new String[]{"" + item.id});
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
