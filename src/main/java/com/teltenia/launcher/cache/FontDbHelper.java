/*
 * Opens font.db and creates the UserFontsTable that FontSaveHandler fills with scanned fonts. It
 * calls FontScanner.prepare before making the table.
 */
package com.teltenia.launcher.cache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FontDbHelper extends SQLiteOpenHelper {

    public FontDbHelper(Context context) {
        super(context, "font.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            FontScanner.prepare();
            String sql = "CREATE TABLE IF NOT EXISTS UserFontsTable("
                    + "_id INTEGER PRIMARY KEY," + "pkgName VARCHAR," + "appName NVARCHAR,"
                    + "FontName VARCHAR," + "path VARCHAR)";
            db.execSQL(sql);

        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Unlike the other helpers here, an upgrade keeps existing rows. The table is only created
        // when absent, and an SQLException is ignored without logging.
        try {
            FontScanner.prepare();
            String sql = "CREATE TABLE IF NOT EXISTS UserFontsTable("
                    + "_id INTEGER PRIMARY KEY," + "pkgName VARCHAR," + "appName NVARCHAR,"
                    + "FontName VARCHAR," + "path VARCHAR)";
            db.execSQL(sql);

        } catch (SQLException e) {
        }
    }
}
