/*
 * Base for a single-table SQLite cache. Subclasses define the table in onCreateTable, which
 * DatabaseHelper calls on creation and after any version change, and they use the insert, delete
 * and query methods. Writes stop for this instance after the first disk-full error, and other
 * SQLite errors during writes are dropped silently. Queries are not guarded.
 */
package com.teltenia.launcher.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.util.Log;

public abstract class SQLiteCacheHelper {

    final String tableName;
    private final DatabaseHelper helper;
    /**
     * Set when the disk fills and never cleared, so every later write on this instance is skipped.
     */
    private boolean diskFull;

    protected abstract void onCreateTable(SQLiteDatabase db);

    public void deleteRows(String where, String[] args) {
        if (!diskFull) {
            try {
                helper.getWritableDatabase().delete(tableName, where, args);
            } catch (SQLiteFullException e) {
                Log.e("SQLiteCacheHelper", "Disk full, all write operations will be ignored",
                        e);
                diskFull = true;
                return;
            } catch (SQLiteException e2) {
                return;
            }
        }
    }

    public void insertRow(ContentValues values) {
        if (!diskFull) {
            try {
                // CONFLICT_REPLACE makes an insert whose key already exists overwrite that row.
                helper.getWritableDatabase().insertWithOnConflict(tableName, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLiteFullException e) {
                Log.e("SQLiteCacheHelper", "Disk full, all write operations will be ignored",
                        e);
                diskFull = true;
                return;
            } catch (SQLiteException e2) {
                return;
            }
        }
    }

    public SQLiteCacheHelper(Context context, String name, int version, String table) {
        tableName = table;
        // Passing this lets table creation call back into the subclass. The database itself opens
        // lazily on the first read or write, and that is when the table is created or recreated.
        helper = new DatabaseHelper(this, context, name, version);
        diskFull = false;
    }

    public Cursor queryRows(String[] columns, String selection, String[] args) {
        // Exceptions from the query, including ones raised while opening the database, reach the
        // caller.
        return helper.getReadableDatabase().query(tableName, columns, selection, args, null, null,
                null);
    }
}
