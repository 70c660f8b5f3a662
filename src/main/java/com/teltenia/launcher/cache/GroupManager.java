/*
 * Keeps app groups in groups.db as rows pairing a group id with a component name. saveGroup
 * replaces all rows of one group, getComponents reads them back as ComponentName objects, and
 * hasGroups reports whether any row exists.
 */
package com.teltenia.launcher.cache;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class GroupManager {

    private static GroupManager instance;

    private Context context;
    private GroupsDbHelper helper;

    private GroupManager(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new GroupsDbHelper(this, this.context);
    }

    public static GroupManager getInstance(Context context) {
        if (GroupManager.instance == null) {
            GroupManager.instance = new GroupManager(context);
        }

        return GroupManager.instance;
    }

    public ArrayList getComponents(String groupId) {
        ArrayList components = new ArrayList();
        String[] columns = {"_componentname"};
        String whereClause = "_groupId = ?";
        String[] selectionArgs = {groupId};

        Cursor cursor = helper.getReadableDatabase().query("groups_coms", columns, whereClause, selectionArgs, null, null, null);
        try {
            int componentNameColumn = cursor.getColumnIndex("_componentname");
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                // Names are stored in short form, which unflattenFromString expands, so
                // com.x/.Main reads back as com.x/com.x.Main. A stored string without a slash adds
                // null to the list.
                components.add(ComponentName.unflattenFromString(cursor.getString(componentNameColumn)));
            }
        } catch (Exception e) {
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        return components;
    }

    public void saveGroup(String groupId, ArrayList components) {
        // 删除旧的分组组件数据。
        try {
            String whereClause = "_groupId = ?";
            String[] whereArgs = {groupId};
            SQLiteDatabase db = helper.getWritableDatabase();
            // The group's old rows go first, so saving an empty list clears the group. A failed
            // delete is ignored and the inserts still run.
            long rows = db.delete("groups_coms", whereClause, whereArgs);
        } catch (Exception e) {
        }


        // 保存分组组件数据。
        int size = components.size();
        for (int i = 0; i < size; i++) {
            ComponentName component = (ComponentName) components.get(i);
            String componentName = component.flattenToShortString();

            // Each insert has its own try, so one failing component does not stop the rest. There
            // is no transaction, so a reader can see the group partly written.
            try {
                ContentValues values = new ContentValues();
                values.put("_groupId", groupId);
                values.put("_componentname", componentName);
                SQLiteDatabase db = helper.getWritableDatabase();
                long rows = db.insert("groups_coms", null, values);
            } catch (Exception e) {
            }
        }
    }

    public boolean hasGroups() {
        // Any row of any group makes this true; only the first row is read.
        Cursor query = helper.getReadableDatabase().query("groups_coms", null, null, null, null, null, null);
        boolean hasData = false;
        try {
        if (query != null && query.moveToFirst()) {
            hasData = true;
        }
        } catch (Exception e) {
        } finally {
            try {
                query.close();
            } catch (Exception e) {
            }
        }
        return hasData;
    }
}
