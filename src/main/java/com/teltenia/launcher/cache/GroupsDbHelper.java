/*
 * Creates the groups_coms table in groups.db that GroupManager reads and writes.
 */
package com.teltenia.launcher.cache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class GroupsDbHelper extends SQLiteOpenHelper {

    public GroupsDbHelper(GroupManager groupManager, Context context) {
        super(context, "groups.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS groups_coms(_id INTEGER PRIMARY KEY,_groupId VARCHAR,_componentname VARCHAR);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every stored group before the table is recreated. The drop sits
        // outside the try, so its failure propagates.
        db.execSQL("DROP TABLE IF EXISTS groups_coms");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS groups_coms(_id INTEGER PRIMARY KEY,_groupId VARCHAR,_componentname VARCHAR);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
