/*
 * Stores the launcher's workspace in SQLite through LauncherDatabaseHelper and exposes it as a
 * content provider, mapping URIs shaped /table or /table/id onto a table plus an optional _id
 * selection. Insert, bulk insert and update stamp a modified time. Every insert must carry an _id.
 * Each write notifies observers of its URI unless a notify query parameter says otherwise, and
 * query cursors register for those same notifications. loadDefaultWorkspace fills a new or
 * upgraded database from workspace XML chosen by flags in the launcher's private preferences, then
 * adds ranked and system app shortcuts into free grid cells. onCreate must run first because every
 * path goes through the helper it builds.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.compat.LauncherActivityInfoCompat;
import com.teltenia.launcher.compat.ProfileHelper;
import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherProvider extends ContentProvider {
    static final Uri resetUri = Uri.parse("content://com.teltenia.launcher.settingt/appWidgetReset");
    /**
     * Container id given to system app shortcuts; addSystemAppShortcuts does nothing while this
     * stays at -1 or any value not above zero, so it must be set before loadDefaultWorkspace runs
     * for those shortcuts to appear.
     */
    public static long favoritesContainer = -1;
    /**
     * Process-wide request flag that consumeUpgradeFlag reads and resets in one synchronized step,
     * so each request is reported once.
     */
    static boolean upgradeRequested = false;
    /**
     * Built in onCreate; every provider method dereferences it, so none may run before onCreate.
     */
    private LauncherDatabaseHelper dbHelper;

    // Deletes the favorites row with the given id.
    static void deleteId(SQLiteDatabase db, long id) {
        // The URI is split the same way the provider's own entry points split theirs: one path
        // segment gives a null selection, which removes every row of the table, and two segments
        // become an _id selection parsed from the last segment.
        Uri uri = FavoritesContract.getFavoritesUri(id, false);
        String table;
        String selection;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
            selection = null;
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (TextUtils.isEmpty(null)) {
            table = uri.getPathSegments().get(0);
            selection = new StringBuilder().append("_id=").append(ContentUris.parseId(uri)).toString();
        } else {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        }
        // No notification is sent here, unlike delete(), so observers of the URI are not told
        // about this removal.
        db.delete(table, selection, null);
    }

    /**
     * Adds one shortcut per launchable system activity to the container in favoritesContainer, on
     * screen 0; it does nothing without a context or while that container id is not positive.
     */
    private void addSystemAppShortcuts(IconCache2 iconCache) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (favoritesContainer > 0) {
            List<AppInfo> apps = new ArrayList<>();
            ContentValues initialValues = new ContentValues();
            Intent mainIntent = new Intent("android.intent.action.MAIN");
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                List<ResolveInfo> list = packageManager.queryIntentActivities(mainIntent, 0);
                // Only activities whose application carries FLAG_SYSTEM pass; the class name is
                // then matched against the profile helper's activity list for the current user, so
                // the AppInfo is built from a LauncherActivityInfoCompat with its icon filled.
                for (ResolveInfo resolveInfo : list) {
                    if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.applicationInfo != null
                            && resolveInfo.activityInfo.packageName != null
                            && (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        String className = resolveInfo.activityInfo.name;
                        // Any failure while looking up or building one app skips only that app;
                        // the loop continues with the next resolved activity.
                        try {
                            List<LauncherActivityInfoCompat> activityEntryList = ProfileHelper.getInstance(getContext()).getActivityList(packageName, UserCompat.myUser());
                            if (activityEntryList != null && activityEntryList.size() > 0) {
                                for (int i = 0; i < activityEntryList.size(); i++) {
                                    LauncherActivityInfoCompat activityEntry = activityEntryList.get(i);
                                    ComponentName cn = activityEntry.getComponentName();
                                    if (cn != null && TextUtils.equals(className, cn.getClassName())) {
                                        AppInfo app = new AppInfo(getContext(), activityEntry, UserCompat.myUser(), iconCache);
                                        iconCache.fillAppInfoIcon(app, activityEntry, false);
                                        apps.add(app);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            }
            for (int i = 0; i < apps.size(); i++) {
                AppInfo appInfo = apps.get(i);
                // The same ContentValues is reused, so clearing first keeps a previous app's title
                // from leaking into a row whose label is null.
                initialValues.clear();
                initialValues.put("container", favoritesContainer);
                initialValues.put("screen", 0);
                CharSequence label = appInfo.title;
                if (label != null) {
                    initialValues.put("title", label.toString());
                }
                // The launch intent is taken from a ShortcutInfo built on the app and stored in
                // URI form; no cellX or cellY is written for these rows.
                String uri = new ShortcutInfo(appInfo).intent.toUri(0);
                initialValues.put("intent", uri);
                initialValues.put("itemType", 0);
                initialValues.put("spanX", 1);
                initialValues.put("spanY", 1);
                // Each row needs a fresh id because insertRow rejects values without _id.
                initialValues.put("_id", dbHelper.nextItemId());
                insertRow(dbHelper.getWritableDatabase(), "favorites", null, initialValues);
            }
        }
    }

    /**
     * Inserts all rows in one transaction. Returning 0 on the first failed insert leaves the
     * transaction unmarked, so endTransaction rolls back the rows already written and no
     * notification is sent. Example: three values where the second fails give 0 and an unchanged
     * table.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues = values.length;
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        String table = uri.getPathSegments().get(0);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < numValues; i++) {
                // Each row is stamped with the current time in its modified column before
                // insertion, overwriting any value the caller supplied.
                setModifiedTime(values[i]);
                if (insertRow(db, table, null, values[i]) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange2(uri);
        return values.length;
    }

    /**
     * Deletes from the table named by the first path segment. With a second segment the caller's
     * selection must be empty and is replaced by _id= the parsed id; a non-numeric id makes
     * ContentUris.parseId throw NumberFormatException. Returns the SQLite row count and notifies
     * only when something was removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (TextUtils.isEmpty(selection)) {
            table = uri.getPathSegments().get(0);
            selection = new StringBuilder().append("_id=").append(ContentUris.parseId(uri)).toString();
            selectionArgs = null;
        } else {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = db.delete(table, selection, selectionArgs);
        if (count > 0) {
            notifyChange2(uri);
        }

        return count;
    }

    /**
     * Derives the MIME type from the URI shape alone: selection starts null, so one segment gives
     * a dir type and two segments an item type. Example: /favorites yields
     * vnd.android.cursor.dir/favorites and /favorites/7 yields vnd.android.cursor.item/favorites.
     */
    @Override
    public String getType(Uri uri) {
        int urlType = 1;

        String selection = null;
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (TextUtils.isEmpty(selection)) {
            table = uri.getPathSegments().get(0);
            selection = new StringBuilder().append("_id=").append(ContentUris.parseId(uri)).toString();
        } else {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        }
        if (TextUtils.isEmpty(selection)) {
            // Urls of type: vnd.android.cursor.dir/...
        } else {
            // Urls of type: vnd.android.cursor.item/...
            urlType = 2;
        }
        String type = urlType == 1 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return type + table;
    }

    /**
     * Inserts one row after stamping modified. It returns the URI with the new row id appended and
     * notifies on that id URI. When SQLite reports no row (insert gives -1 on error), it returns
     * null without notifying.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        String table = uri.getPathSegments().get(0);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        setModifiedTime(initialValues);

        long rowId = insertRow(db, table, null, initialValues);
        if (rowId <= 0) {
            return null;
        }

        uri = ContentUris.withAppendedId(uri, rowId);
        notifyChange2(uri);

        return uri;
    }

    /**
     * Every insert path in this class goes through here, so those rows never get an
     * SQLite-assigned id; ids come from the helper's counters instead. A missing _id key throws
     * before the database is touched.
     */
    static long insertRow(SQLiteDatabase db, String table, String nullColumnHack, ContentValues initialValues) {
        if (initialValues.containsKey("_id")) {
            return db.insert(table, nullColumnHack, initialValues);
        } else {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }
    }

    /**
     * Resolves table and selection like delete, then runs a plain query through
     * SQLiteQueryBuilder. The cursor is registered for notifications on the requested URI, so
     * writes that notify on that URI reach its observers.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (TextUtils.isEmpty(selection)) {
            table = uri.getPathSegments().get(0);
            selection = new StringBuilder().append("_id=").append(ContentUris.parseId(uri)).toString();
            selectionArgs = null;
        } else {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor result = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        result.setNotificationUri(getContext().getContentResolver(), uri);

        return result;
    }

    /**
     * Joins key=id terms with OR, walking ids from last to first. Example: key screen and ids {1,
     * 2, 3} give screen=3 OR screen=2 OR screen=1; an empty array gives an empty string.
     */
    static String buildOrSelection(String key, int[] ids) {
        StringBuilder selectionBuilder = new StringBuilder();
        for (int i = ids.length - 1; i >= 0; i--) {
            selectionBuilder.append(key).append("=").append(ids[i]);
            if (i > 0) {
                selectionBuilder.append(" OR ");
            }
        }
        return selectionBuilder.toString();
    }

    /**
     * Used by insert, bulkInsert and update, so every row they write carries the write time in
     * milliseconds; delete and the default workspace inserts do not call it.
     */
    private void setModifiedTime(ContentValues values) {
        values.put("modified", System.currentTimeMillis());
    }

    /**
     * Updates rows chosen the same way as delete, after stamping modified into the values. An
     * SQLException is swallowed and count stays 0, so a failing update returns 0 and sends no
     * notification, just like an update that matched nothing.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (TextUtils.isEmpty(selection)) {
            table = uri.getPathSegments().get(0);
            selection = new StringBuilder().append("_id=").append(ContentUris.parseId(uri)).toString();
            selectionArgs = null;
        } else {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        }
        setModifiedTime(values);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        try {
            count = db.update(table, values, selection, selectionArgs);
        } catch (SQLException e) {
        }
        if (count > 0) {
            notifyChange2(uri);
        }

        return count;
    }

    /**
     * Runs before any other provider call: builds the database helper and registers this instance
     * with LauncherAppState; returning true reports a successful start.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        dbHelper = new LauncherDatabaseHelper(context);
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    /**
     * Synchronized so two calls on this provider cannot both see EMPTY_DATABASE_CREATED and load
     * the layout twice. Exactly one layout is chosen from preference flags, checked in this order:
     * empty database created, upgraded from old database, LOAD_FIRST_PAGE_AFTER_IMPORT absent, and
     * otherwise the first-page import layout.
     */
    public synchronized void loadDefaultWorkspace(int xmlResId, IconCache2 iconCache) {
        Context context = getContext();
        boolean needCreateAllApps = false;
        SharedPreferences sp = context.getSharedPreferences("com.teltenia.launcher.prefs", 0);
        String msg = "EMPTY_DATABASE_CREATED=" + sp.getBoolean("EMPTY_DATABASE_CREATED", false);
        if (sp.getBoolean("EMPTY_DATABASE_CREATED", false)) {
            // Preference import runs only on this first-creation path. Any failure, such as a
            // missing asset or bad JSON, is ignored so the workspace still loads.
            try {
                importConfig(getContext(), false);
            } catch (Exception ignored) {
            }
            // Resource choice: an explicit xmlResId wins, otherwise the id remembered by an
            // earlier call, otherwise the small-phone or regular default.
            int workspaceResId = xmlResId;
            if (xmlResId == 0) {
                workspaceResId = sp.getInt("DEFAULT_WORKSPACE_RESOURCE_ID", Launcher.isSmallPhone
                        ? R.xml.default_workspace_smallphone : R.xml.default_workspace);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("EMPTY_DATABASE_CREATED");
            editor.putInt("KEY_RECOMMEND_VERSION", 0);
            // Only an explicit id is remembered, so a later call with 0 reuses it.
            if (xmlResId != 0) {
                editor.putInt("DEFAULT_WORKSPACE_RESOURCE_ID", xmlResId);
            }
            // The flag removal is committed only after this load and setFlagEmptyDbCreated return,
            // so an exception from either leaves EMPTY_DATABASE_CREATED set and the next call
            // takes this branch again.
            LauncherDatabaseHelper.access$8700(dbHelper, dbHelper.getWritableDatabase(), workspaceResId);
            dbHelper.setFlagEmptyDbCreated();
            editor.commit();
            // Shortcut placement needs an icon cache; with a null one only the XML layout is
            // loaded. Ranked apps are placed before system apps.
            if (iconCache != null) {
                addDefaultShortcuts(iconCache);
                Context mContext = LauncherApplication.getAppContext();
                PackageManager packageManager = mContext.getPackageManager();
                Intent mainIntent = new Intent("android.intent.action.MAIN", null);
                mainIntent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> tempApps = packageManager.queryIntentActivities(mainIntent, 0);
                // Fewer than 100 launchable activities turns off the drawer's quick A-Z bar,
                // unless FeatureFlags.isPixelPackage is set.
                if (tempApps.size() < 100) {
                    if (!(FeatureFlags.isPixelPackage)) {
                        LauncherPrefs.setDrawerQuickAZBar(getContext(), false);
                    }
                }
                addSystemAppShortcuts(iconCache);
            }
        } else if (sp.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            // Upgraded databases get the default_kk_apps layout; this flag is removed by
            // clearUpgradeFlags, not here.
            LauncherDatabaseHelper.access$8700(dbHelper, dbHelper.getWritableDatabase(), R.xml.default_kk_apps);
        } else if (!sp.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
            // Taken when neither creation nor upgrade is flagged and no import asked for the first
            // page; this is the only branch that calls access$13100 instead of access$8700.
            LauncherDatabaseHelper.access$13100(dbHelper, dbHelper.getWritableDatabase(), R.xml.new_kk_apps);
        } else {
            // An import that set LOAD_FIRST_PAGE_AFTER_IMPORT loads the first-page layout, with a
            // small-phone variant.
            int res = R.xml.first_page_import;
            if (Launcher.isSmallPhone) {
                res = R.xml.first_page_import_smallphone;
            }
            LauncherDatabaseHelper.access$8700(dbHelper, dbHelper.getWritableDatabase(), res);
        }
        // The all-apps hotseat layout is one-shot. Its flag defaults to the
        // need_add_allapps_default resource and is written false before loading, so later calls
        // skip it whichever branch ran above.
        boolean needAddAllAppsForDefaultLauncher = sp.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT",
                getContext().getResources().getBoolean(R.bool.need_add_allapps_default));
        if (needAddAllAppsForDefaultLauncher) {
            sp.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).commit();
            needCreateAllApps = true;
        }
        if (needCreateAllApps) {
            LauncherDatabaseHelper.access$8700(dbHelper, dbHelper.getWritableDatabase(), R.xml.dw_phone_hotseat);
        }
    }

    /**
     * Places up to 12 app shortcuts on the desktop container (-100), using the saved rank list or,
     * when that list is empty, a built-in list of package names.
     */
    private void addDefaultShortcuts(IconCache2 iconCache) {
        Context ctx = getContext();
        ArrayList<String> packageNames = LauncherFiles.loadRankList(ctx);
        if (packageNames.size() == 0) {
            packageNames.add("com.facebook.katana");
            packageNames.add("com.twitter.android");
            packageNames.add("com.whatsapp");
            packageNames.add("com.tencent.mm");
            packageNames.add("com.tencent.mobileqq");
            packageNames.add("jp.naver.line.android");
            packageNames.add("com.skype.rover");
            packageNames.add("com.kakao.talk");
            packageNames.add("com.instagram.android");
            packageNames.add("com.android.vending");
            packageNames.add("com.google.android.gm");
            packageNames.add("com.evernote");
        }

        List<AppInfo> top12Launchers = new ArrayList<>();
        final PackageManager packageManager = LauncherApplication.getAppContext().getPackageManager();
        // Each package contributes at most its first resolved activity; packages with no resolved
        // activity, or that throw, are skipped.
        for (String packageName : packageNames) {
            if (top12Launchers.size() >= 12) {
                break;
            }
            try {
                Context context = LauncherApplication.getAppContext();
                List<ResolveInfo> activityList = ModelData.findActivitiesForPackage(context, packageName);
                if (activityList.size() > 0 && top12Launchers.size() < 12) {
                    top12Launchers.add(new AppInfo(packageManager, activityList.get(0), iconCache, null));
                }
            } catch (Exception ignored) {

            }
        }
        ContentValues initialValues = new ContentValues();

        DeviceProfile curr = CommonUtils.getLauncherComponent();

        boolean[][] occupiedPagePosition;
        boolean[][] occupiedScrollPosition;
        // The occupancy grids are indexed [column][row], sized from the device profile's column
        // and row counts; true means the cell is taken.
        int mCellCountY = (int) curr.rowCount;
        int mCellCountX = (int) curr.columnCount;
        occupiedPagePosition = new boolean[mCellCountX][mCellCountY];
        occupiedScrollPosition = new boolean[mCellCountX][mCellCountY];
        // All columns except the last two are marked taken on both screens, so shortcuts only land
        // in the two rightmost columns.
        for (int i = 0; i < occupiedPagePosition.length - 2; ++i) {
            for (int j = 0; j < occupiedPagePosition[i].length; ++j) {
                occupiedPagePosition[i][j] = true;
                occupiedScrollPosition[i][j] = true;
            }
        }

        // On screen 1 the last column's rows 0-3 are always reserved. The column before it
        // reserves row 3, plus one row for each gallery, calendar or clock item the helper added.
        // These writes need a grid with at least four rows.
        occupiedPagePosition[mCellCountX - 1][0] = true;
        occupiedPagePosition[mCellCountX - 1][1] = true;
        occupiedPagePosition[mCellCountX - 1][2] = true;
        occupiedPagePosition[mCellCountX - 1][3] = true;

        if (dbHelper.galleryAdded) {
            occupiedPagePosition[mCellCountX - 2][0] = true;
        }
        if (dbHelper.calendarAdded) {
            occupiedPagePosition[mCellCountX - 2][1] = true;
        }
        if (dbHelper.clockAdded) {
            occupiedPagePosition[mCellCountX - 2][2] = true;
        }
        occupiedPagePosition[mCellCountX - 2][3] = true;

        // Screen 2 reserves only rows 0 and 1 of the last column.
        occupiedScrollPosition[mCellCountX - 1][0] = true;
        occupiedScrollPosition[mCellCountX - 1][1] = true;

        // Example with 4 columns, 5 rows and no gallery, calendar or clock: screen 1 leaves column
        // 2 rows 0, 1, 2, 4 and column 3 row 4 free, five slots, so the sixth app goes to screen
        // 2.
        int rank = 0;
        for (; rank < top12Launchers.size(); rank++) {
            initialValues.clear();
            AppInfo appInfo = top12Launchers.get(rank);
            // Screen 1 is tried first and screen 2 only when it is full; when both are full the
            // method returns and the remaining apps are not added.
            int screen = 1;
            int[] cellPos = findFreeCell(occupiedPagePosition);
            if (cellPos[0] < 0) {
                cellPos = findFreeCell(occupiedScrollPosition);
                screen = 2;
            }
            initialValues.put("screen", screen);
            if (cellPos[0] < 0) {
                return;
            } else {
                // findFreeCell has already marked the returned cell taken, so the next app
                // receives a different one.
                initialValues.put("cellX", cellPos[0]);
                initialValues.put("cellY", cellPos[1]);
            }

            initialValues.put("container", -100);
            CharSequence label = appInfo.title;
            if (label != null) {
                initialValues.put("title", label.toString());
            }
            String uri = new ShortcutInfo(appInfo).intent.toUri(0);
            initialValues.put("intent", uri);

            initialValues.put("itemType", 0);
            initialValues.put("spanX", 1);
            initialValues.put("spanY", 1);
            // Ids come from getNextId, the same helper counter addSystemAppShortcuts uses.
            initialValues.put("_id", getNextId());
            insertRow(dbHelper.getWritableDatabase(), "favorites", null, initialValues);
        }
    }

    /**
     * Scans the first index ascending and, within it, the second index ascending. It marks the
     * first free cell taken and returns {second index, first index}; {-1, -1} means no free cell.
     * The array is changed in place, which is how successive calls hand out distinct cells.
     */
    private static int[] findFreeCell(final boolean[][] occupiedPagePosition) {
        final int[] cellPos = {-1, -1};

        outerloop:
        for (int y = 0; y < occupiedPagePosition.length; ++y) {
            for (int x = 0; x < occupiedPagePosition[y].length; ++x) {
                if (!occupiedPagePosition[y][x]) {
                    occupiedPagePosition[y][x] = true;
                    cellPos[0] = x;
                    cellPos[1] = y;
                    break outerloop;
                }
            }
        }

        return cellPos;
    }

    /**
     * These accessors only delegate to the helper's item and screen id counters: getMaxId
     * delegates to nextScreenId and getLoadedCount to peekNextItemId.
     */
    public long getNextId() {
        return dbHelper.nextItemId();
    }

    public void setNextId(long id) {
        dbHelper.setMaxItemId(id);
    }

    public long getMaxId() {
        return dbHelper.nextScreenId();
    }

    public void setMaxId(long id) {
        dbHelper.setMaxScreenId(id);
    }

    public long getMaxScreenId() {
        return dbHelper.getMaxScreenId();
    }

    public long getLoadedCount() {
        return dbHelper.peekNextItemId();
    }

    /**
     * Returns true when either upgrade preference is set or upgradeRequested was raised, and
     * resets only the in-memory flag; the preference flags stay until clearUpgradeFlags removes
     * them.
     */
    public synchronized boolean consumeUpgradeFlag() {
        SharedPreferences sp = getContext().getSharedPreferences("com.teltenia.launcher.prefs", 0);
        boolean localValue = upgradeRequested;
        upgradeRequested = false;

        return sp.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)
                || sp.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)
                || localValue;
    }

    /**
     * Removes at most one flag per call, UPGRADED_FROM_OLD_DATABASE first; when both are set, a
     * second call is needed to clear LOAD_FIRST_PAGE_AFTER_IMPORT.
     */
    public synchronized void clearUpgradeFlags() {
        SharedPreferences sp = getContext().getSharedPreferences("com.teltenia.launcher.prefs", 0);
        if (sp.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("UPGRADED_FROM_OLD_DATABASE");
            editor.commit();
        } else if (sp.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("LOAD_FIRST_PAGE_AFTER_IMPORT");
            editor.commit();
        }
    }

    /**
     * Notifies observers unless the URI carries a notify query parameter other than true:
     * ?notify=false suppresses it, while a missing parameter notifies.
     */
    private void notifyChange2(Uri uri) {
        String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Runs only when EMPTY_DATABASE_CREATED is set in the launcher's private preferences or force
     * is true, and writes into the default shared preferences rather than that file.
     */
    public static void importConfig(Context context, boolean force) throws IOException, JSONException {
        if (!context.getSharedPreferences("com.teltenia.launcher.prefs", 0).getBoolean("EMPTY_DATABASE_CREATED", false)) {
            if (!force) {
                return;
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AssetManager am = context.getAssets();
        if (am == null) {
            return;
        }
        // AssetManager.open throws IOException for a missing asset; the caller in
        // loadDefaultWorkspace ignores it.
        InputStream is = am.open("cooll_run_cfg");
        if (is == null) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        // Lines are concatenated without separators, which keeps the JSON parseable because line
        // breaks there are only whitespace between tokens.
        while (true) {
            String lineString = reader.readLine();
            if (lineString == null) {
                break;
            }
            buffer.append(lineString);
        }
        String jsonString = new String(buffer);
        JSONObject json = new JSONObject(jsonString);
        // A missing setting object throws JSONException before anything is written, since the
        // editor is committed only at the end.
        JSONObject j2 = json.getJSONObject("setting");
        Iterator<String> iterator = j2.keys();
        SharedPreferences.Editor editor = prefs.edit();
        // Fixed defaults are queued first on the same editor, so any key also present in the asset
        // ends up with the asset's value when the loop below puts it again.
        editor.putBoolean("pref_desktop_show_notification", false)
                .putString("pref_desktop_minimum_desktop_number", "1")
                .putString("pref_desktop_widget_padding", "0")
                .putBoolean("pref_desktop_hide_desktop_indicator", false)
                .putInt("pref_desktop_icon_label_color", -1)
                .putString("pref_desktop_transition_effect", "Standard")
                .putBoolean("pref_desktop_hide_shadow", true)
                .putBoolean("pref_desktop_new_adding_widget_ui", false)
                .putBoolean("pref_desktop_transparent_status_bar_clone", false)
                .putBoolean("pref_desktop_hide_notification_bar", false)
                .putString("pref_desktop_vertical_margin", "1")
                .putBoolean("pref_desktop_hide_icon_label", false)
                .putString("pref_desktop_horizontal_margin", "1")
                .putBoolean("pref_persistent_search_bar", false)
                .putInt("pref_drawer_iconbg_color", -16777216)
                .putString("pref_drawer_transition_animation", "SlideUp")
                .putInt("pref_drawer_icon_label_color", -1)
                .putString("pref_dock_pages", "1")
                .putString("pref_dock_height", "2")
                .putBoolean("pref_dock_enable_icon_label", false)
                .putBoolean("pref_dock_enable_dock", true)
                .putString("pref_key_folder_preview_background", "1")
                .putInt("pref_folder_background_color", -1)
                .putString("pref_folder_style",
                        context.getResources().getString(R.string.folder_default_style))
                .putInt("pref_folder_icon_label_color",
                        !LauncherPrefs.isMiFolderStyle(context) && !LauncherPrefs.isEmuiFolderStyle(context) ? -16777216 : -1)
                .putString("pref_theme_scroll_speed", "100")
                .putString("pref_theme_screen_orientation", "0")
                .putString("pref_theme_ui_size_mode", "1")
                .putBoolean("pref_theme_enable_font_shadows", false)
                .putString("pref_theme_select_font",
                        "DEFAULT;NORMAL;system;null;null;")
                .putBoolean("pref_more_unread_k9mail_count", false)
                .putBoolean("pref_more_unread_samsung_email_count", false)
                .putBoolean("pref_more_unread_whatsapp_count", false)
                .putBoolean("pref_key_persistent", true);
        // Typing rule for asset values: true or false become booleans, an optional minus followed
        // by digits becomes an int, and anything else becomes a string. Example: 5 gives int 5, -3
        // gives int -3, 1.5 gives the string 1.5. Empty keys or values are skipped.
        Pattern compile = Pattern.compile("(-)?[0-9]*");
        while (iterator.hasNext()) {
            String key = iterator.next();
            String values = j2.optString(key);
            String err = "key值 values值" + key + " " + values;
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)) {
                if (!TextUtils.equals(values, "false") && !TextUtils.equals(values, "true")) {
                    // The folder preview key stays a string even when numeric, matching the string
                    // default written above.
                    if (compile.matcher(values).matches() && !"pref_key_folder_preview_background".equals(key)) {
                        editor.putInt(key, Integer.valueOf(values));
                    } else {
                        editor.putString(key, values);
                    }
                } else {
                    editor.putBoolean(key, Boolean.valueOf(values));
                }
            }
        }
        // commit writes synchronously, so the values are stored when importConfig returns.
        editor.commit();
    }
}
