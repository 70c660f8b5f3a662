/*
 * Tracks how often and how recently each app component is launched. noteLaunch queues a
 * ComponentName in pending. Once more than three are queued, a FavoriteFlushTask copies and clears
 * the queue and calls recordLaunch for each entry on a background thread; syncPending does the
 * same with no threshold. getRecentComponents and getAllPackages merge stored rows with entries
 * still in pending, while getComponentNames and createComparator use stored rows only.
 */
package com.teltenia.launcher.cache;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FavoriteManager {

    static final String FAVORITE_TABLE = "favorite";
    static final String DB_COMPONENT_NAME = "componentname";
    private static final String DB_PACKAGE = "package";
    private static final String DB_INSTALLED = "installed";
    private static final String DB_COUNT = "count";
    private static final String DB_LAST_ACCESS = "lastAccess";
    /**
     * Set to true by FavoriteFlushTask and FavoriteSyncTask after each batch is written.
     */
    public boolean flushDone = false;
    /**
     * ComponentNames noted but not yet written, oldest first. It is shared with the tasks, which
     * copy and clear it.
     */
    List pending;
    /**
     * Launches noted since maybeRefresh last zeroed it.
     */
    private int writeCount;
    private Context context;
    private FavoriteDbHelper helper;
    private static FavoriteManager instance;

    private FavoriteManager(Context context) {
        this.writeCount = 0;
        this.pending = new ArrayList();
        this.context = context.getApplicationContext();
        this.helper = new FavoriteDbHelper(this, this.context);
    }

    public static FavoriteManager getInstance(Context context) {
        if (FavoriteManager.instance == null) {
            FavoriteManager.instance = new FavoriteManager(context);
        }

        return FavoriteManager.instance;
    }

    /**
     * Increments an existing row's count and stamps lastAccess with the current time, or inserts a
     * new row with count 1 and installed 1. For an update, any returned row count gives true, zero
     * included; an insert gives true unless it reports -1.
     */
    final boolean recordLaunch(String componentName, String packageName) {
        try {
            FavoriteRecord prevRecord = findRecord(componentName);
            ContentValues values = new ContentValues();
            int rows;
            if (prevRecord != null) {
                values.put(DB_COUNT, prevRecord.count + 1);
                values.put(DB_LAST_ACCESS, System.currentTimeMillis());
                SQLiteDatabase db = helper.getWritableDatabase();
                rows = db.update(FAVORITE_TABLE, values, "_id=?", new String[]{"" + prevRecord.id});
                if (rows >= 0) {
                    return true;
                }
                return false;
            }
            values.put(DB_COMPONENT_NAME, componentName);
            values.put(DB_PACKAGE, packageName);
            values.put(DB_INSTALLED, 1);
            values.put(DB_COUNT, 1);
            values.put(DB_LAST_ACCESS, System.currentTimeMillis());
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.insert(FAVORITE_TABLE, null, values) != -1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private FavoriteRecord findRecord(String componentName) {
        // Only the first matching row is used, and only its _id and count are kept in the record.
        Cursor query = helper.getWritableDatabase().query(FAVORITE_TABLE, null, "componentname=?", new String[]{componentName}, null, null, null);
        if (query != null && query.moveToFirst()) {
            int idIndex = query.getColumnIndex("_id");
            int componentNameIndex = query.getColumnIndex(DB_COMPONENT_NAME);
            int packageIndex = query.getColumnIndex(DB_PACKAGE);
            int installedIndex = query.getColumnIndex(DB_INSTALLED);
            int countIndex = query.getColumnIndex(DB_COUNT);
            int lastAccessIndex = query.getColumnIndex(DB_LAST_ACCESS);
            FavoriteRecord record = new FavoriteRecord();
            record.id = query.getInt(idIndex);
            query.getString(componentNameIndex);
            query.getString(packageIndex);
            record.count = query.getInt(countIndex);
            query.getInt(installedIndex);
            query.getInt(lastAccessIndex);
            query.close();
            return record;
        }
        if (query != null) {
            query.close();
        }
        return null;
    }

    /**
     * Lists pending entries newest first, then stored rows by lastAccess newest first, keeping
     * each component's first occurrence and stopping at count unless count is -1. Example: pending
     * [A, B] and stored [C, B] with count 2 give B, A. With count 0 the list is empty.
     */
    public List getRecentComponents(int count) {
        Cursor cursor = null;
        List componentOrder = new ArrayList();
        try {
            cursor = helper.getWritableDatabase().query(FAVORITE_TABLE, new String[]{DB_COMPONENT_NAME}, null, null, null, null, DB_LAST_ACCESS + " DESC");
            int index = cursor.getColumnIndex(DB_COMPONENT_NAME);
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                componentOrder.add(cursor.getString(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // cursor is still null if the query threw, and the NullPointerException from close
                // is caught here.
                cursor.close();
            } catch (Exception e) {
            }
        }
        //加上尚未完成的操作
        List pendingOrder = new ArrayList();
        if (this.pending.size() > 0) {
            for (int i = this.pending.size() - 1; i >= 0; i--) {
                pendingOrder.add(((ComponentName) this.pending.get(i)).flattenToString());
            }
        }
        pendingOrder.addAll(componentOrder);
        componentOrder = pendingOrder;
        List result = new ArrayList();
        for (int i = 0; i < componentOrder.size(); i++) {
            String component = (String) componentOrder.get(i);
            if (!result.contains(component)) {
                if (result.size() >= count && count != -1) {
                    break;
                }
                result.add(component);
            }
        }

        return result;
    }


    /**
     * Acts only after more than 10 launches have been noted, that is on the first call after the
     * 11th. It calls LauncherPrefs.resetAppsSortNewSecond, sets that value to 4 and zeroes the
     * counter.
     */
    public void maybeRefresh() {
        if (this.writeCount > 10) {
            LauncherPrefs.resetAppsSortNewSecond(context);
            LauncherPrefs.setAppsSortNewSecond(context, 4);
            this.writeCount = 0;
        }
    }


    /**
     * AsyncTask.execute runs onPreExecute before returning, so the fourth queued launch starts a
     * task that empties the queue at once. Batches are therefore four launches long.
     */
    public void noteLaunch(ComponentName component) {
        this.writeCount++;
        this.pending.add(component);
        if (this.pending.size() > 3) {
            new FavoriteFlushTask(this).execute(new Void[0]);
        }
    }

    /**
     * True only when at least one row with that package was deleted; a throw gives false.
     */
    public boolean removeByPackage(String packageName) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            int count = db.delete(FAVORITE_TABLE, "package=?", new String[]{packageName});
            if (count > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns stored package values first, then each pending entry as a flattened component
     * string, keeping duplicates and order. The copy into a LinkedList and back yields an equal
     * list.
     */
    public List getAllPackages() {
        Cursor cursor = null;
        List result = new ArrayList();
        try {
            cursor = helper.getReadableDatabase().query(FAVORITE_TABLE, new String[]{DB_PACKAGE}, null, null, null, null, null);
            int index = cursor.getColumnIndex(DB_PACKAGE);
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                result.add(cursor.getString(index));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null &&
                !cursor.isClosed()) {
                cursor.close();
            }
        }

        for (int i = 0; i < this.pending.size(); i++) {
            result.add(((ComponentName) this.pending.get(i)).flattenToString());
        }

        LinkedList copy = new LinkedList(result);
        result = new ArrayList(copy);
        return result;
    }

    /**
     * Deletion runs in a PackageRemoveTask, so rows may still be present when this returns.
     */
    public void removePackage(String packageName) {
        new PackageRemoveTask(this, packageName).execute(new Void[0]);
    }

    /**
     * The comparator keeps the name list read now, so launches recorded later do not change its
     * order.
     */
    public Comparator createComparator() {
        List order = getComponentNames();
        return new FrequencyComparator(this, order);
    }

    public List getComponentNames() {
        Cursor cursor = null;
        List componentNames = new ArrayList();
        try {
            // Ascending count puts the most launched components last, which FrequencyComparator
            // turns into first place.
            cursor = helper.getWritableDatabase().query(FAVORITE_TABLE, new String[]{DB_COMPONENT_NAME, DB_COUNT}, null, null, null, null, DB_COUNT + " ASC");
            int componentNameIndex = cursor.getColumnIndex(DB_COMPONENT_NAME);
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                componentNames.add(cursor.getString(componentNameIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return componentNames;
    }

    /**
     * Writes every queued launch no matter how few are pending.
     */
    public void syncPending() {
        new FavoriteSyncTask(this).execute(new Void[0]);
    }
}
