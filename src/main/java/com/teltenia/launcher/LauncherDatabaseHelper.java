/*
 * Opens the launcher's SQLite database of favorites and workspaceScreens tables, creates its
 * schema, and carries older schemas forward to version 15. If the upgrade steps do not end on 15,
 * both tables are dropped and rebuilt. It fills the database from workspace XML resources:
 * loadFavorites and loadFavoritesWithVersion walk the tags and hand each one to an add method that
 * writes a favorites row. Every inserted row takes its _id from the shared maxItemId counter
 * through nextItemId, so that counter must already hold the current maximum before any loading
 * starts. Shared preference flags record whether the tables were just created empty or came from
 * an old database.
 */
package com.teltenia.launcher;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teltenia.kkwidget.clock.ClockWidget;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Besides building rows, the helper owns two id counters. These are the item counter used for
 * favorites rows and the screen counter handed out by nextScreenId, and both start at -1 to mean
 * "not yet known".
 */
class LauncherDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set by resolveActivityInfo when it resolves the calendar package during a favorites load.
     */
    boolean calendarAdded = false;
    /**
     * Set by resolveActivityInfo when it resolves the deskclock package during a favorites load.
     */
    boolean clockAdded = false;
    final Context context;
    /**
     * Set by resolveActivityInfo when it resolves the gallery package during a favorites load.
     */
    boolean galleryAdded = false;
    /**
     * Highest favorites _id handed out so far. -1 means unknown, and nextItemId and peekNextItemId
     * throw while it is negative.
     */
    private long maxItemId = -1;
    /**
     * Highest workspace screen id handed out so far. -1 means unknown, and nextScreenId throws
     * while it is negative.
     */
    private long maxScreenId = -1;
    /**
     * Widget host used to allocate appWidgetIds for widget rows. onCreate and the reset path in
     * onUpgrade call deleteHost on it, which drops every id it held.
     */
    private final AppWidgetHost appWidgetHost;

    /**
     * Seeds both counters from the database. Any exception raised here is printed and swallowed,
     * so construction itself does not fail, but a counter left at -1 makes the next id request
     * throw.
     */
    LauncherDatabaseHelper(Context context) {
        super(context, "launcher.db", null, 15);
        this.context = context;
        appWidgetHost = new AppWidgetHost(context, 1024);
        try {
            // The -1 test is made before getWritableDatabase runs. On a first open that call runs
            // onCreate, which sets maxItemId to 1, and the MAX(_id) result then replaces that
            // value.
            if (this.maxItemId == -1) {
                this.maxItemId = getMaxFavoriteId(getWritableDatabase());
            }

            // After onCreate has set maxScreenId to 0 on a fresh database, this branch is skipped.
            // It only queries existing databases, and upgraded ones only when the version 13 step
            // did not already set the value.
            if (this.maxScreenId == -1) {
                long maxScreenId = -1;

                Cursor c = getWritableDatabase().rawQuery("SELECT MAX(_id) FROM workspaceScreens", null);

                // A MAX aggregate without GROUP BY returns exactly one row, so -1 remains only
                // when the cursor is null or has no row.
                if (c != null && c.moveToNext()) {
                    maxScreenId = c.getLong(0);
                }
                if(c != null){
                    c.close();
                }

                if (maxScreenId == -1) {
                    throw new RuntimeException("Error: could not query max screen id");
                }
                this.maxScreenId = maxScreenId;
            }
        } catch (Exception e) {
            // Any failure ends up here, including the "could not query max screen id" exception,
            // so the counters may stay at -1.
            e.printStackTrace();
        }
    }

    /**
     * Marks the empty database as filled with the default workspace.
     */
    void setFlagEmptyDbCreated() {
        // Clears the EMPTY_DATABASE_CREATED flag, which onCreate and the reset branch of onUpgrade
        // set to true. commit writes synchronously before returning.
        context.getSharedPreferences("com.teltenia.launcher.prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("EMPTY_DATABASE_CREATED", false).commit();
    }

    /**
     * Static entry point that records an upgrade from an old database. It sets
     * UPGRADED_FROM_OLD_DATABASE and clears EMPTY_DATABASE_CREATED in one synchronous commit, the
     * opposite of what onCreate writes.
     */
    static void access$7200(LauncherDatabaseHelper helper) {
        SharedPreferences.Editor editor = helper.context.getSharedPreferences("com.teltenia.launcher.prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", true);
        editor.putBoolean("EMPTY_DATABASE_CREATED", false);
        editor.commit();
    }

    /**
     * Inserts a shortcut row from a <shortcut> or <allapps> tag. The tag's URI string is appended
     * to "com.teltenia.launcher.coom" before parsing. Returns the new _id, or -1 when the URI does
     * not parse, the icon or title resource is missing, or the insert gives a negative result.
     */
    private long addShortcutItem(SQLiteDatabase db, ContentValues values, TypedArray a) {
        Resources r = context.getResources();
        // Attribute index 5 holds the icon and index 10 the title. A value of 0 means the resource
        // is missing and rejects the shortcut further down.
        int iconResId = a.getResourceId(5, 0);
        int titleResId = a.getResourceId(10, 0);
        String uri = null;
        Intent intent;
        try {
            // The URI is parsed before the resource checks. A malformed URI therefore returns -1
            // without consuming an item id.
            uri = "com.teltenia.launcher.coom" + a.getString(11);
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            String _msg = "Shortcut has malformed uri: " + uri;
            return -1;
        }

        if (iconResId == 0 || titleResId == 0) {
            return -1;
        }

        // The id is taken only after every early-return check has passed. A rejected shortcut thus
        // leaves the counter unchanged, but a failed insert below still consumes it.
        long id = this.nextItemId();
        // setFlags replaces every flag the parsed URI carried, leaving only
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", intent.toUri(0));
        values.put("title", r.getString(titleResId));
        values.put("itemType", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("iconType", 0);
        values.put("iconPackage", this.context.getPackageName());
        values.put("iconResource", r.getResourceName(iconResId));
        values.put("_id", id);

		//correct hotseat position after dock dynamic change
        if(AppLaunchUtils.isVersionUpdated(context) && Launcher.isAllAppsIntent(intent) && values.getAsInteger("container") == -101) {
            // Moves an all-apps shortcut placed in container -101 to the column chosen by the dock
            // position preference, after a version update. With 5 docked icons the default is 5/2
            // = 2; preference "0" gives column 0, "2" gives 4 (the last column), and "1" or any
            // other number keeps 2.
            String hotSeatPos = LauncherPrefs.getDockAllAppsPosition(context);
            int mNumDocked = LauncherPrefs.getDockIconCountDefault(context);
            int defaultX = mNumDocked/2;
            // A preference string that is not a number makes parseInt throw. The exception escapes
            // to the caller's catch, which stops the XML load.
            switch (Integer.parseInt(hotSeatPos)) {
                case 0:
                    defaultX = 0;break;
                case 1:break;
                case 2:defaultX = mNumDocked - 1;break;
                default:break;
            }
            String _msg = "after correct hotseat rank = " + defaultX;
            values.put("cellX",defaultX);
        }

        // A negative insert result maps to -1. Otherwise the id reserved above is returned,
        // because the row was written with that explicit _id.
        return LauncherProvider.insertRow(db, "favorites", null, values) < 0
                ? -1 : id;
    }

    /**
     * Finds a widget provider from the same package as the system's global search activity. It
     * returns the first such provider in the installed list, or null when there is no search
     * activity, no provider list or no match.
     */
    private ComponentName findGlobalSearchWidget() {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName searchComponent = null;
        // Both Exception and Error are caught, so a device without a usable global search activity
        // yields null here instead of failing.
        try {
            searchComponent = searchManager.getGlobalSearchActivity();
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
        if (searchComponent == null) {
            return null;
        }
        String providerPkg = searchComponent.getPackageName();
        List<AppWidgetProviderInfo> widgets = AppWidgetManager.getInstance(this.context).getInstalledProviders();
        if (widgets == null) {
            return null;
        }
        int widgetCount = widgets.size();
        for (int i = 0; i < widgetCount; i++) {
            ComponentName componentName = widgets.get(i).provider;
            if (componentName != null && componentName.getPackageName().equals(providerPkg)) {
                return componentName;
            }
        }
        return null;
    }

    /**
     * Runs only when no database file exists. It creates both tables at the current schema, which
     * already includes appWidgetId, appWidgetProvider and the modified columns, so none of the
     * onUpgrade steps apply to it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Starting values for the counters: the first nextItemId call after this returns 2, and
        // the first nextScreenId call returns 1.
        this.maxItemId = 1;
        this.maxScreenId = 0;

        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,isShortcut INTEGER,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB,uri TEXT,displayMode INTEGER,appWidgetProvider TEXT,modified INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER," + "screenRank INTEGER," + "modified INTEGER NOT NULL DEFAULT 0" + ");");
        // Widget ids from any earlier database would no longer match rows, so the host's ids are
        // released. Observers of LauncherProvider.resetUri are then told the data was reset.
        if (this.appWidgetHost != null) {
            this.appWidgetHost.deleteHost();
            this.context.getContentResolver().notifyChange(LauncherProvider.resetUri, null);
        }
        // These two flags let code outside this class tell a fresh empty database apart from one
        // migrated out of an older database.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("com.teltenia.launcher.prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("EMPTY_DATABASE_CREATED", true);
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", false);
        editor.commit();
    }

    /**
     * Applies the upgrade steps in order, each raising the local version. The final check compares
     * against 15, so any path that does not reach 15 ends in the drop-and-recreate branch. Steps
     * 3, 14 and 15 raise the version only when their transaction commits.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int version = oldVersion;

        // The ALTER runs in its own transaction, and the version advances only after
        // setTransactionSuccessful. A failure therefore leaves version below 3, and the widget
        // conversion that follows is skipped.
        if (version < 3) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE favorites ADD COLUMN appWidgetId INTEGER NOT NULL DEFAULT -1;");
                db.setTransactionSuccessful();
                version = 3;
            } catch (SQLException ex) {
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            // Convert existing widgets only if table upgrade was successful
            if (version == 3) {
                bindLegacyWidgets(db);
            }
        }

        // No schema change exists between 3 and 4, so the version just advances.
        if (version < 4) {
            version = 4;
        }

        if (version < 6) {
            db.beginTransaction();
            try {
                // Shifts every stored screen index up by one. This runs before
                // upgradeShortcutIntents, which opens its own transaction.
                db.execSQL("UPDATE favorites SET screen=(screen + 1);");
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            if (upgradeShortcutIntents(db)) {
                // Upgrade was successful, so upgrade the version. Otherwise, drop the db.
                version = 6;
            }
        }

        // Runs the widget conversion again for databases that reach this step without it,
        // converting any rows still carrying the 1001 or 1002 item types.
        if (version < 7) {
            // Convert legacy widgets
            bindLegacyWidgets(db);
            version = 7;
        }

        // Re-encodes stored bitmap icons (iconType 1) inside one transaction. A row whose blob
        // cannot be decoded or resized is logged and skipped without aborting the loop.
        if (version < 8) {
            // Normalize stored bitmap icons
            db.beginTransaction();

            SQLiteStatement update = null;
            Cursor c = null;
            try {
                update = db.compileStatement("UPDATE favorites SET icon=? WHERE _id=?");
                c = db.rawQuery("SELECT _id, icon FROM favorites WHERE iconType=1", null);

                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int iconIndex = c.getColumnIndexOrThrow("icon");

                boolean logged = false;
                while (c.moveToNext()) {
                    long favoriteId = c.getLong(idIndex);
                    byte[] data = c.getBlob(iconIndex);
                    try {
                        // A null blob throws on data.length and lands in the per-row catch. When
                        // getIconIfSized returns null, the row is left as it was.
                        Bitmap bitmap = FeatureFlags.getIconIfSized(BitmapFactory.decodeByteArray(data, 0, data.length),this.context);
                        if (bitmap != null) {
                            update.bindLong(2, favoriteId);
                            data = ItemInfo.flattenBitmap(bitmap);
                            if (data != null) {
                                update.bindBlob(1, data);
                                update.execute();
                            }
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        // Only the first failure is logged with its stack trace. Later failures
                        // log just the id, so a database full of broken icons does not flood the
                        // log.
                        if (!logged) {
                            Log.e("Launcher.LauncherProvider", "Failed normalizing icon " + favoriteId, e);
                        } else {
                            Log.e("Launcher.LauncherProvider", "Also failed normalizing icon " + favoriteId);
                        }
                        logged = true;
                    }
                }
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
            } finally {
                db.endTransaction();
                if (update != null) {
                    update.close();
                }
                if (c != null) {
                    c.close();
                }
            }

            version = 8;
        }

        // The counter must be known before loadFavorites inserts rows, because every add method
        // calls nextItemId.
        if (version < 9) {
            if (this.maxItemId == -1) {
                this.maxItemId = getMaxFavoriteId(db);
            }
            // Adds the rows described by the update_workspace resource to the existing favorites
            // table.
            loadFavorites(db, R.xml.update_workspace);
            version = 9;
        }

        if (version < 12) {
            // Convert contact shortcuts to quick contact intents
            upgradeShortcutIntents(db);
            version = 12;
        }

        // The version 13 step creates the workspaceScreens table. maxScreenId is set to 0 so the
        // first screen id handed out is 1.
        if (version < 13) {
            maxScreenId = 0;
            // The version 13 step also sets LauncherProvider.upgradeRequested to true.
            LauncherProvider.upgradeRequested = true;

            // Create table to track all the workspace screens (with any items on them).
            db.execSQL("CREATE TABLE workspaceScreens (" +
                    "_id INTEGER," +
                    "screenRank INTEGER," +
                    "modified INTEGER NOT NULL DEFAULT 0" +
                    ");");
            version = 13;
        }

        // Adds the appWidgetProvider column that addAppWidgetItem fills with the flattened
        // provider component.
        if (version < 14) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE favorites ADD COLUMN appWidgetProvider TEXT;");
                db.setTransactionSuccessful();
                version = 14;
            } catch (SQLException ex) {
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }
        }

        // Both ALTERs share one transaction, so either both tables gain the modified column or
        // neither does, and version stays at 14.
        if (version < 15) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE favorites ADD COLUMN modified INTEGER NOT NULL DEFAULT 0;");
                db.execSQL("ALTER TABLE workspaceScreens ADD COLUMN modified INTEGER NOT NULL DEFAULT 0;");
                db.setTransactionSuccessful();
                version = 15;
            } catch (SQLException ex) {
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }
        }

        // Reached when a step failed and left the version short of 15. It rebuilds exactly what
        // onCreate builds, resets the counters to 1 and 0, releases the widget ids and sets the
        // same preference flags.
        if (version != 15) {
            // Destroy all the existing data
            db.execSQL("DROP TABLE IF EXISTS favorites");
            db.execSQL("DROP TABLE IF EXISTS workspaceScreens");
            this.maxItemId = 1;
            this.maxScreenId = 0;
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,isShortcut INTEGER,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB,uri TEXT,displayMode INTEGER,appWidgetProvider TEXT,modified INTEGER NOT NULL DEFAULT 0);");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER," + "screenRank INTEGER," + "modified INTEGER NOT NULL DEFAULT 0" + ");");
            if (this.appWidgetHost != null) {
                this.appWidgetHost.deleteHost();
                context.getContentResolver().notifyChange(LauncherProvider.resetUri, null);
            }
            SharedPreferences.Editor editor = this.context.getSharedPreferences("com.teltenia.launcher.prefs", Context.MODE_PRIVATE).edit();
            editor.putBoolean("EMPTY_DATABASE_CREATED", true);
            editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", false);
            editor.commit();
        }
    }

    /**
     * Reads a favorites XML resource and inserts one row per recognised tag. It returns how many
     * top-level items were added, adding the counts returned by included resources; folder
     * children are not counted on their own. Any XML, IO or runtime exception stops the walk
     * silently, and rows already inserted remain.
     */
    private int loadFavorites(SQLiteDatabase db, int workspaceResourceId) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ContentValues values = new ContentValues();
        PackageManager packageManager = this.context.getPackageManager();
        int i = 0;
        try {
            // Element type codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG.
            XmlResourceParser parser = this.context.getResources().getXml(workspaceResourceId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            // Fails with XmlPullParserException unless the first element is <favorites>. That
            // exception lands in the catch below, so such a resource adds nothing.
            beginDocument(parser, "favorites");
            int depth = parser.getDepth();
            while (true) {
                int type = parser.next();
                // The loop ends at the closing tag of <favorites> (depth no deeper than the root)
                // or at the end of the document.
                if ((type == 3 && parser.getDepth() <= depth) || type == 1) {
                    break;
                } else if (type == 2) {
                    String name = parser.getName();

                    TypedArray a;

                    if ("include".equals(name)) {
                        a = this.context.obtainStyledAttributes(attrs, AttrStyles.Include);

                        int resId = a.getResourceId(0, 0);
                        // An include with no resource, or one pointing back at the current
                        // resource, is skipped. This stops direct self-recursion, but an indirect
                        // cycle through two resources is not detected.
                        if (resId == 0 || resId == workspaceResourceId) {
                            String.format("Skipping <include workspace=0x%08x>", new Object[]{Integer.valueOf(resId)});
                        } else {
                            // Included resources are read by the plain loader. The counter is then
                            // reloaded from the table so later ids continue after the included
                            // rows.
                            i += loadFavorites(db, resId);
                            this.maxItemId = getMaxFavoriteId(db);
                        }

                        a.recycle();
                    } else {
                        // Every non-include tag is read with the Favorite attribute set. Attribute
                        // 1 is the container, 7 the screen, and 13 and 14 the cell coordinates.
                        a = this.context.obtainStyledAttributes(attrs, AttrStyles.Favorite);
                        boolean added = false;
                        // Without a container attribute the item keeps the default container value
                        // -100. A container string that is not a number throws and ends the load.
                        long container = -100;
                        if (a.hasValue(1)) {
                            container = Long.valueOf(a.getString(1)).longValue();
                        }
                        String screen = a.getString(7);
                        String cellX = a.getString(13);
                        String cellY = a.getString(14);
                        // The values object is shared by all tags, so it is cleared first.
                        // Otherwise columns set for the previous item would leak into this row.
                        values.clear();
                        values.put("container", Long.valueOf(container));
                        values.put("cellY", cellY);
                        if ("allapps".equals(name)) {
                            //add all app to particular workspace
                            int defaultX = context.getResources().getInteger(R.integer.config_dock_num) / 2;
                            // On EMUI builds the all-apps column depends on the remote config key
                            // allapp_test_4. A value of "1" puts it in column 2; otherwise an
                            // all-apps tag with screen "1002" is skipped entirely.
                            if (FeatureFlags.isEmuiPackage) {
                                if (TextUtils.equals(FirebaseRemoteConfig.getInstance().getString("allapp_test_4"), "1") ) {
                                    defaultX = 2;
                                } else if (TextUtils.equals(screen, "1002")) {
                                    continue;
                                }
                            }
                            // For all-apps the XML cellX is ignored in favour of half the
                            // configured dock size. For example, a config_dock_num of 5 gives
                            // cellX 2, which addShortcutItem may still replace.
                            values.put("screen", screen);
                            values.put("cellX", defaultX);
                        } else {
                            values.put("screen", screen);
                            values.put("cellX", cellX);
                        }

                        if ("favorite".equals(name)) {
                            long id = addFavoriteItem(db, values, a, packageManager, intent);
                            added = id >= 0;
                        } else if ("search".equals(name)) {
                            added = addSearchItem(db, values);
                        } else if ("appwidget".equals(name)) {
                            // The widget tag consumes its own <extra> children from the parser, so
                            // the main loop resumes after the widget's end tag.
                            added = loadAppWidgetFromXml(parser, attrs, type, db, values, a, packageManager);
                        } else if ("kkwidget".equals(name)) {
                            added = addKkWidgetItem(db, values, a);
                        } else if ("shortcut".equals(name)) {
                            long id = addShortcutItem(db, values, a);
                            added = id >= 0;
                        } else if ("allapps".equals(name)) {
                            long id = addShortcutItem(db, values, a);
                            added = id >= 0;
                        } else if ("folder".equals(name)) {
                            // Title attribute 10 selects the folder name. Without it the
                            // folder_name string is used, and a title matching system_folder
                            // changes how the folder is treated below.
                            int titleId = a.getResourceId(10, -1);
                            String title = titleId != -1 ? this.context.getResources().getString(titleId) : this.context.getResources().getString(R.string.folder_name);
                            values.put("title", title);
                            long folderId = addFolderItem(db, values);
                            added = folderId >= 0;
                            //add feature folder type
                            String typeName = "";
                            // Attribute 4 carries the folder's type name. A "toolbox" folder has
                            // its id recorded through FolderInfo.setToolboxFolderId.
                            if(a.hasValue(4)) {
                                typeName = a.getString(4);
                            }
                            if("toolbox".equals(typeName)){
                                FolderInfo.setToolboxFolderId(context, folderId);
                            }
                            // Collects the ids of children that were actually inserted, so the
                            // size check below counts only successful ones.
                            ArrayList<Long> folderItems = new ArrayList<>();
                            int folderDepth = parser.getDepth();
                            while (true) {
                                type = parser.next();
                                // At the folder's closing tag, a folder named system_folder has
                                // its id stored in LauncherProvider.favoritesContainer.
                                if (type == 3 && parser.getDepth() <= folderDepth) {
                                    //collect favorites container id
                                    if(TextUtils.equals(title, context.getResources().getString(R.string.system_folder))){
                                        LauncherProvider.favoritesContainer = folderId;
                                    }
                                    // A folder that ended with fewer than two children is removed
                                    // along with its single child, unless its type is game or
                                    // toolbox or its title is system_folder. For example, a folder
                                    // whose only resolvable child is one app loses both rows and
                                    // is not counted.
                                    if (folderItems.size() < 2 && folderId >= 0 && !"game".equals(typeName) &&
                                            !"toolbox".equals(typeName) &&
                                            !TextUtils.equals(title, context.getResources().getString(R.string.system_folder))) {
                                        LauncherProvider.deleteId(db, folderId);
                                        if (folderItems.size() > 0) {
                                            LauncherProvider.deleteId(db, folderItems.get(0));
                                        }
                                        added = false;
                                    }
                                    break;
                                } else if (type == 2) {
                                    String folder_item_name = parser.getName();
                                    // Child attributes are read into a separate TypedArray so the
                                    // folder's own array stays valid. Every child row uses the
                                    // folder id as its container.
                                    TypedArray ar = this.context.obtainStyledAttributes(attrs, AttrStyles.Favorite);
                                    values.clear();
                                    values.put("container", folderId);
                                    long id;
                                    // Children are added only while the folder row exists. With a
                                    // failed folder insert (folderId -1), every child falls into
                                    // the exception branch.
                                    if ("favorite".equals(folder_item_name) && folderId >= 0) {
                                        id = addFavoriteItem(db, values, ar, packageManager, intent);
                                        if (id >= 0) {
                                            folderItems.add(id);
                                        }
                                    } else if ("shortcut".equals(folder_item_name) && folderId >= 0) {
                                        id = addShortcutItem(db, values, ar);
                                        if (id >= 0) {
                                            folderItems.add(id);
                                        }
                                    } else {
                                        // Any child other than favorite or shortcut, or any child
                                        // of a folder that failed to insert, throws. The outer
                                        // catch then ends the whole resource load at this point.
                                        throw new RuntimeException("Folders can contain only shortcuts");
                                    }
                                    ar.recycle();
                                }
                            }
                        }
                        if (added) {
                            i++;
                        }
                        a.recycle();
                    }
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
        }
        // Re-reads the maximum when it is still unknown. getMaxFavoriteId throws if the query
        // returns no row.
        if (this.maxItemId == -1) {
            // Runs even after a caught exception, so a partly loaded resource still leaves the
            // counter initialised.
            this.maxItemId = getMaxFavoriteId(db);
        }
        return i;
    }

    /**
     * Static forwarder that lets code outside this class run the private loadFavorites.
     */
    static int access$8700(LauncherDatabaseHelper helper, SQLiteDatabase db, int workspaceResourceId) {
        return helper.loadFavorites(db, workspaceResourceId);
    }

    /**
     * Writes a folder row with item type 2 and a 1x1 span, and returns its reserved id.
     */
    private long addFolderItem(SQLiteDatabase db, ContentValues values) {
        values.put("itemType", Integer.valueOf(2));
        values.put("spanX", Integer.valueOf(1));
        values.put("spanY", Integer.valueOf(1));
        long id = nextItemId();
        values.put("_id", Long.valueOf(id));
        // Unlike the other add methods, an insert result of 0 is also treated as a failure here.
        return LauncherProvider.insertRow(db, "favorites", null, values) <= 0 ? -1 : id;
    }

    /**
     * Resolves the tag's package (attribute 6) and class (attribute 0) to an activity and writes a
     * launcher row for it, returning the id or -1. Resolution first tries the exact component,
     * then the canonical package name, then the package's default app via resolveActivityInfo.
     * Five system packages that still fail get a chooser shortcut instead.
     */
    private long addFavoriteItem(SQLiteDatabase db, ContentValues values, TypedArray a, PackageManager packageManager, Intent intent) {
        String packageName = a.getString(6);
        String componentName = a.getString(0);
        ComponentName cn = null;
        ActivityInfo info = null;

        // On each successful lookup, saveDockComponent records the component for dock items whose
        // container is -101.
        try {
            cn = new ComponentName(packageName, componentName);
            info = packageManager.getActivityInfo(cn, 0);
            //add case that we can parse correct componentName
            //but the componentName is not same as our value ,then change our value
            saveDockComponent(values, packageName, cn);
        } catch (PackageManager.NameNotFoundException e) {
            //if not found, try again with canonical name
            try {
                // Retries with the package's canonical name, for a package that is installed under
                // a renamed name.
                String[] packages = packageManager.currentToCanonicalPackageNames(new String[]{packageName});
                cn = new ComponentName(packages[0], componentName);
                info = packageManager.getActivityInfo(cn, 0);
                //add case that we can parse correct componentName
                //but the componentName is not same as our value ,then change our value
                saveDockComponent(values, packageName, cn);
            } catch (PackageManager.NameNotFoundException e1) {

                // fall back to the default app for this package
                try {
                    // parseInt fails for a missing container or one outside int range. That skips
                    // the fallback, leaves info null and ends in the catch.
                    String container = values.get("container") + "";
                    Integer.parseInt(container);
                    // resolveActivityInfo returns null for packages it has no intent for. The
                    // following dereference then throws into the catch, leaving info null.
                    info = resolveActivityInfo(packageManager, packageName);
                    cn = new ComponentName(info.packageName, info.name);
                } catch (Exception e2) {
                    String tmp = "Unable to add favorite: " + packageName + "/" + componentName;
                }

            } catch (Exception e1) {
                String tmp = "Unable to add favorite: " + packageName + "/" + componentName;
            }
        } catch (Exception e) {
            String tmp2 = "Unable to add favorite: " + packageName + "/" + componentName;
        }

        // dock apps that could not be resolved get a chooser shortcut instead
        if ((info == null) &&
                ((TextUtils.equals(packageName, "com.android.dialer")) ||
                        TextUtils.equals(packageName, "com.android.contacts") ||
                        TextUtils.equals(packageName, "com.android.mms") ||
                        TextUtils.equals(packageName, "com.android.camera") ||
                        TextUtils.equals(packageName, "com.android.browser"))) {
            // The dialer, contacts, camera and browser fallbacks use the choose_apps URI; only
            // messaging uses choose_apps_sms. Either parse failure returns -1 before anything is
            // written.
            String str = "";
            str = "com.teltenia.launcher.coom://choose_apps/";
            Intent dialer = null;
            Intent sms_intent = null;
            try {
                dialer = Intent.parseUri(str, 0);
                str = "com.teltenia.launcher.coom://choose_apps_sms/";
                sms_intent = Intent.parseUri(str, 0);
            } catch (URISyntaxException e) {
                return -1;
            }

            dialer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            sms_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Each branch writes a shortcut (item type 1) with a string title and a theme icon.
            // iconResource is set only when one of the FeatureFlags theme flags is true; with none
            // set, the row has an iconPackage but no icon resource.
            if (TextUtils.equals(packageName, "com.android.dialer")) {
                values.put("intent", dialer.toUri(0));
                values.put("itemType", 1);
                values.put("title", this.context.getResources().getString(R.string.dock_phone));
                values.put("iconType", 0);
                values.put("iconPackage", this.context.getPackageName());
                //different theme user different icon
                if(FeatureFlags.isNote9Package){
                    // The first matching theme flag wins, checked in the order Note9, Pixel, EMUI,
                    // Coom, Mi.
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.theme_round_phone));
                } else if(FeatureFlags.isPixelPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_phone_q));
                } else if(FeatureFlags.isEmuiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_phone_em));
                } else if(FeatureFlags.isCoomPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_phone_note9));
                } else if(FeatureFlags.isMiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_phone_mi));
                }
                values.put("spanX", Integer.valueOf(1));
                values.put("spanY", Integer.valueOf(1));
                long id = nextItemId();
                values.put("_id", id);
                return LauncherProvider.insertRow(db, "favorites", null, values) < 0 ? -1 : id;
            } else if (TextUtils.equals(packageName, "com.android.contacts")) {
                values.put("intent", dialer.toUri(0));
                values.put("itemType", 1);
                values.put("title", this.context.getResources().getString(R.string.dock_contact));
                values.put("iconType", 0);
                values.put("iconPackage", this.context.getPackageName());
                //different theme user different icon
                if(FeatureFlags.isNote9Package){
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.theme_round_contacts));
                } else if(FeatureFlags.isPixelPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_contacts_q));
                } else if(FeatureFlags.isEmuiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_contacts_em));
                } else if(FeatureFlags.isCoomPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_contacts_note9));
                } else if(FeatureFlags.isMiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_contacts_mi));
                }
                values.put("spanX", Integer.valueOf(1));
                values.put("spanY", Integer.valueOf(1));
                long id = nextItemId();
                values.put("_id", id);
                return LauncherProvider.insertRow(db, "favorites", null, values) < 0 ? -1 : id;
            } else if (TextUtils.equals(packageName, "com.android.mms")) {
                values.put("intent", sms_intent.toUri(0));
                values.put("itemType", 1);
                values.put("title", this.context.getResources().getString(R.string.dock_message));
                values.put("iconType", 0);
                values.put("iconPackage", this.context.getPackageName());
                //different theme user different icon
                if(FeatureFlags.isNote9Package){
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.theme_round_sms));
                } else if(FeatureFlags.isPixelPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_sms_q));
                } else if(FeatureFlags.isEmuiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_sms_em));
                } else if(FeatureFlags.isCoomPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_sms_note9));
                } else if(FeatureFlags.isMiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_sms_mi));
                }
                values.put("spanX", Integer.valueOf(1));
                values.put("spanY", Integer.valueOf(1));
                long id = nextItemId();
                values.put("_id", id);
                return LauncherProvider.insertRow(db, "favorites", null, values) < 0 ? -1 : id;
            } else if (TextUtils.equals(packageName, "com.android.camera")) {
                values.put("intent", dialer.toUri(0));
                values.put("itemType", 1);
                values.put("title", this.context.getResources().getString(R.string.dock_camera));
                values.put("iconType", 0);
                values.put("iconPackage", this.context.getPackageName());
                //different theme user different icon
                if(FeatureFlags.isNote9Package){
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.theme_round_camera));
                } else if(FeatureFlags.isPixelPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_camera_q));
                } else if(FeatureFlags.isEmuiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_camera_em));
                } else if(FeatureFlags.isCoomPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_camera_note9));
                } else if(FeatureFlags.isMiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_camera_mi));
                }
                values.put("spanX", Integer.valueOf(1));
                values.put("spanY", Integer.valueOf(1));
                long id = nextItemId();
                values.put("_id", id);
                return LauncherProvider.insertRow(db, "favorites", null, values) < 0 ? -1 : id;
            } else if (TextUtils.equals(packageName, "com.android.browser")) {
                values.put("intent", dialer.toUri(0));
                values.put("itemType", 1);
                values.put("title", this.context.getResources().getString(R.string.dock_browser));
                values.put("iconType", 0);
                values.put("iconPackage", this.context.getPackageName());
                //different theme user different icon
                if(FeatureFlags.isNote9Package){
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.theme_round_browser));
                } else if(FeatureFlags.isPixelPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_browser_q));
                } else if(FeatureFlags.isEmuiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_browser_em));
                } else if(FeatureFlags.isCoomPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_browser_note9));
                } else if(FeatureFlags.isMiPackage) {
                    values.put("iconResource", this.context.getResources().getResourceName(R.drawable.dock_browser_mi));
                }
                values.put("spanX", Integer.valueOf(1));
                values.put("spanY", Integer.valueOf(1));
                long id = nextItemId();
                values.put("_id", id);
                return LauncherProvider.insertRow(db, "favorites", null, values) < 0 ? -1 : id;
            }
        }
        // Any other package that could not be resolved adds nothing and consumes no id.
        if (info == null) {
            return -1;
        }

        long id = -1;
        try {
            // The shared launcher intent from the caller is reused for each favorite. setComponent
            // and setFlags overwrite the previous item's values before it is serialised.
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            values.put("intent", intent.toUri(0));
            // The title comes from the activity's current label in the package manager, not from
            // the XML.
            values.put("title", info.loadLabel(packageManager).toString());
            values.put("itemType", 0);
            values.put("spanX", Integer.valueOf(1));
            values.put("spanY", Integer.valueOf(1));
            id = nextItemId();
            values.put("_id", id);
            // If an exception is thrown after nextItemId, the catch is taken and the reserved id
            // is still returned.
            if (LauncherProvider.insertRow(db, "favorites", null, values) < 0) {
                return -1;
            }
        } catch (Exception e) {
            String tmp2 = "Unable to add favorite: " + packageName + "/" + componentName;
        }
        return id;
    }

    /**
     * Picks a default-app intent for known system package names and resolves it to the activity
     * the system would pick. The local ddata code records which preference to store or which flag
     * to set once resolution succeeds. Packages outside the list leave the intent null and return
     * null.
     */
    private ActivityInfo resolveActivityInfo(PackageManager packageManager, String packageName) {
        int ddata = -1;
        ResolveInfo info = null;
        ActivityInfo activityInfo = null;
        Intent intent = null;
        // When the dialer intent already names a component, that component is stored at once.
        // Otherwise ddata 0 defers storing until the intent has been resolved below.
        if (packageName.equals("com.android.dialer")) {
            intent = AppLaunchUtils.getDialerIntent(packageManager);
            ComponentName defaultCn = intent.getComponent();
            // different device this function return thd different value ,add check here
            if (defaultCn == null) {
                ddata = 0;
            } else {
                // Preferences hold components as "package;class;". For example, component
                // a.b/.Main becomes "a.b;.Main;" in the string built here.
                String cnName = defaultCn.getPackageName() + ";" + defaultCn.getClassName() + ";";
                LauncherPrefs.setDefaultDialer(context, cnName);
            }
        } else if (packageName.equals("com.android.contacts")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Contacts.People.CONTENT_URI);
            ComponentName defaultCn = intent.getComponent();
            //different device this function return thd different value ,add check here
            if (defaultCn == null) {
                ddata = 1;
            } else {
                String cnName = defaultCn.getPackageName() + ";" + defaultCn.getClassName() + ";";
                LauncherPrefs.setDefaultContacts(context, cnName);
            }
        } else if (packageName.equals("com.android.mms")) {
            intent = AppLaunchUtils.getMessagingIntent(packageManager);
            ComponentName defaultCn = intent.getComponent();
            //different device this function return thd different value ,add check here
            if (defaultCn == null) {
                ddata = 2;
            } else {
                String cnName = defaultCn.getPackageName() + ";" + defaultCn.getClassName() + ";";
                LauncherPrefs.setDefaultSms(context, cnName);
            }
        } else if (packageName.equals("com.android.browser")) {
            intent = AppLaunchUtils.getBrowserIntent(packageManager);
            ComponentName defaultCn = intent.getComponent();
            //different device this function return thd different value ,add check here
            if (defaultCn == null) {
                ddata = 3;
            } else {
                String cnName = defaultCn.getPackageName() + ";" + defaultCn.getClassName() + ";";
                LauncherPrefs.setDefaultBrowser(context, cnName);
            }
        } else if (packageName.equals("com.android.camera")) {
            intent = AppLaunchUtils.getCameraIntent(packageManager);
            //different device this function return thd different value ,add check here
            ComponentName defaultCn = intent != null ? intent.getComponent() : null;
            if (defaultCn == null) {
                ddata = 4;
            } else {
                String cnName = defaultCn.getPackageName() + ";" + defaultCn.getClassName() + ";";
                LauncherPrefs.setDefaultCamera(context, cnName);
            }
        } else if (packageName.equals("com.google.android.gm")) {
            intent = AppLaunchUtils.getEmailIntent(packageManager);
        } else if (packageName.equals("com.google.android.gallery3d")) {
            intent = AppLaunchUtils.getGalleryIntent(packageManager);
            // Gallery, calendar and clock only set the matching boolean field after resolution and
            // store no component.
            ddata = 5;
        } else if (packageName.equals("com.android.calendar")) {
            intent = AppLaunchUtils.getCalendarIntent();
            ddata = 6;
        } else if (packageName.equals("com.android.deskclock")) {
            intent = ClockWidget.findClockAppIntent(context);
            ddata = 7;
        }

        if (packageName.equals("com.android.contacts")) {
            //different device this function return thd different value ,add check here
            String default_launch_name = "";
            try {
                info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                final List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (isUniqueResolve(info, resolved)) {
                    info = findSoleSystemApp(packageManager, resolved);
                }

                activityInfo = info != null ? info.activityInfo : null;
                if (activityInfo != null) {
                    default_launch_name = activityInfo.packageName + ";" + activityInfo.name + ";";
                }
            } catch (Exception ex) {
            }

            String defaultContacts = LauncherPrefs.getDefaultContacts(context);
            if (TextUtils.isEmpty(default_launch_name) || TextUtils.equals(defaultContacts, default_launch_name)) {
                intent = AppLaunchUtils.getCameraIntent(packageManager);
                if (TextUtils.equals("Meizu", Build.BRAND)) {
                    intent = null;
                    activityInfo = null;
                    ddata = -1;
                } else {
                    ddata = 4;
                }
            }
        }

        // resolveActivity gives the system's choice for the intent. When that choice is not among
        // the default-only matches, findSoleSystemApp replaces it with the single system app among
        // them.
        if (intent != null) {
            info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            final List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (isUniqueResolve(info, resolved)) {
                info = findSoleSystemApp(packageManager, resolved);
            }
            if (info != null) {
                activityInfo = info.activityInfo;
            }
            // Stores the resolved component under the preference that matches the ddata code, or
            // sets the gallery, calendar or clock field. Code -1 does neither.
            switch (ddata) {
                case 1:
                    String cnName = activityInfo.packageName + ";" + activityInfo.name + ";";
                    LauncherPrefs.setDefaultContacts(context, cnName);
                    break;
                case 0:
                    String cnName1 = activityInfo.packageName + ";" + activityInfo.name + ";";
                    LauncherPrefs.setDefaultDialer(context, cnName1);
                    break;
                case 2:
                    String cnName2 = activityInfo.packageName + ";" + activityInfo.name + ";";
                    LauncherPrefs.setDefaultSms(context, cnName2);
                    break;
                case 4:
                    String cnName3 = activityInfo.packageName + ";" + activityInfo.name + ";";
                    LauncherPrefs.setDefaultCamera(context, cnName3);
                    break;
                case 3:
                    String cnName4 = activityInfo.packageName + ";" + activityInfo.name + ";";
                    LauncherPrefs.setDefaultBrowser(context, cnName4);
                    break;
                case 5:
                    galleryAdded = true;
                    break;
                case 6:
                    calendarAdded = true;
                    break;
                case 7:
                    clockAdded = true;
                    break;
                default:
                    break;
            }
        }
        return activityInfo;
    }

    /**
     * Returns the single match whose application has the system flag (bit 1 of
     * ApplicationInfo.flags). It returns null when there is none, when there are two or more, or
     * when any package lookup fails. For example, matches [system A, user B] give A, while [system
     * A, system C] give null.
     */
    private ResolveInfo findSoleSystemApp(PackageManager packageManager, List<ResolveInfo> resolved) {
        ResolveInfo result = null;
        int infoCount = resolved.size();
        for (int i = 0; i < infoCount; i++) {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(resolved.get(i).activityInfo.packageName, 0);
                if ((appInfo.flags & 1) != 0) {
                    // A second system match means there is no unique answer, so the search stops
                    // with null.
                    if (result != null) {
                        return null;
                    }
                    result = resolved.get(i);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that disappeared between the query and this lookup makes the whole
                // result null instead of skipping that entry.
                return null;
            }
        }
        return result;
    }

    /**
     * For dock items (container -101), records the resolved component for the five dock packages
     * in the matching preference. Other containers and packages are ignored.
     */
    private void saveDockComponent(ContentValues values, String packageName, ComponentName cn) {
        String container = values.get("container") + "";
        // The container is read back as text and parsed. A missing container becomes "null" and
        // throws NumberFormatException into the caller's catch.
        if (Integer.parseInt(container) == -101 && cn != null) {
            if (packageName.equals("com.android.dialer")) {
                String cnName = cn.getPackageName() + ";" + cn.getClassName() + ";";
                LauncherPrefs.setDefaultDialer(context, cnName);
            } else if (packageName.equals("com.android.mms")) {
                String cnName = cn.getPackageName() + ";" + cn.getClassName() + ";";
                LauncherPrefs.setDefaultSms(context, cnName);
            } else if (packageName.equals("com.android.contacts")) {
                String cnName = cn.getPackageName() + ";" + cn.getClassName() + ";";
                LauncherPrefs.setDefaultContacts(context, cnName);
            } else if (packageName.equals("com.android.browser")) {
                String cnName = cn.getPackageName() + ";" + cn.getClassName() + ";";
                LauncherPrefs.setDefaultBrowser(context, cnName);
            } else if (packageName.equals("com.android.camera")) {
                String cnName = cn.getPackageName() + ";" + cn.getClassName() + ";";
                LauncherPrefs.setDefaultCamera(context, cnName);
            }
        }
    }

    /**
     * Turns rows with item types 1001 and 1002 into real app widgets. Each row gets a freshly
     * allocated appWidgetId and item type 4, and the id is bound to a provider. All updates share
     * one transaction, and a failure on one row is logged without stopping the rest.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void bindLegacyWidgets(SQLiteDatabase db) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);

        // The selection matches rows whose itemType equals either of the listed values.
        String selectWhere = LauncherProvider.buildOrSelection("itemType",
                new int[]{
                        1002,
                        1001
                });

        Cursor c = null;

        db.beginTransaction();
        try {
            // Select and iterate through each matching widget
            c = db.query("favorites", new String[]{"_id", "itemType"},
                    selectWhere, null, null, null, null);

            ContentValues values = new ContentValues();
            while (c != null && c.moveToNext()) {
                long favoriteId = c.getLong(0);
                int favoriteType = c.getInt(1);

                try {
                    // The id is allocated before the row update. A failure in allocation or
                    // binding is caught per row, so the loop continues with the next row.
                    int appWidgetId = appWidgetHost.allocateAppWidgetId();

                    values.clear();
                    values.put("itemType", 4);
                    values.put("appWidgetId", appWidgetId);

                    // Type 1001 rows become 4x1 widgets and all others 2x2.
                    if (favoriteType == 1001) {
                        values.put("spanX", 4);
                        values.put("spanY", 1);
                    } else {
                        values.put("spanX", 2);
                        values.put("spanY", 2);
                    }

                    db.update("favorites", values, "_id=" + favoriteId, null);

                    ComponentName cn;

                    // Type 1002 rows bind to the camera package's photo widget provider, and type
                    // 1001 rows to the provider found by findGlobalSearchWidget, which may be
                    // null.
                    if (favoriteType == 1002) {
                        cn = new ComponentName("com.android.camera",
                                "com.android.camera.PhotoAppWidgetProvider");
                    } else if (favoriteType == 1001) {
                        cn = findGlobalSearchWidget();
                    } else {
                        continue;
                    }

                    // bindAppWidgetIdIfAllowed returns false instead of binding when the launcher
                    // lacks bind permission. The row keeps its new id either way.
                    widgets.bindAppWidgetIdIfAllowed(appWidgetId, cn);
                } catch (RuntimeException ex) {
                    Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException ex) {
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }

        // Called after the transaction so that later inserts during the same upgrade take ids
        // above the current maximum.
        maxItemId = getMaxFavoriteId(db);
    }

    /**
     * Advances the parser to its first start tag. It throws when the document ends first or the
     * root element is not the expected name, so callers read children starting right after the
     * root.
     */
    private static final void beginDocument(XmlPullParser parser, String firstElementName) throws IOException, XmlPullParserException {
        while (true) {
            int type = parser.next();
            if (type == 2 || type == 1) {
                if (type != 2) {
                    throw new XmlPullParserException("No start tag found");
                } else if (!parser.getName().equals(firstElementName)) {
                    throw new XmlPullParserException(new StringBuilder("Unexpected start tag: found ").append(parser.getName()).append(", expected ").append(firstElementName).toString());
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Returns false as soon as the list holds an entry with the same activity name and package as
     * info, and true when no entry matches. For example, a resolver choice that is missing from
     * the matches yields true.
     */
    private boolean isUniqueResolve(ResolveInfo info, List<ResolveInfo> resolveList) {
        boolean result = true;
        for (int j = 0; j < resolveList.size(); j++) {
            ResolveInfo rslveInfo = resolveList.get(j);
            if (rslveInfo.activityInfo.name.equals(info.activityInfo.name) && rslveInfo.activityInfo.packageName.equals(info.activityInfo.packageName)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Reads an <appwidget> tag: checks that the provider receiver exists (retrying with the
     * canonical package name), then collects its <extra> children into a Bundle. It stops at the
     * widget's end tag and inserts the widget there. Malformed children throw to the caller's
     * catch.
     */
    private boolean loadAppWidgetFromXml(XmlResourceParser parser, AttributeSet attrs,
                                         int widgetId, SQLiteDatabase db, ContentValues values, TypedArray a,
                                         PackageManager packageManager) throws IOException, XmlPullParserException {

        String packageName = a.getString(6);
        String className = a.getString(0);
        // Package is attribute 6 and class attribute 0. A widget missing either is skipped before
        // any lookup.
        if (packageName == null || className == null) {
            return false;
        }

        ComponentName cn = new ComponentName(packageName, className);
        boolean hasPackage = true;

        try {
            packageManager.getReceiverInfo(cn, 0);
        } catch (Exception e1) {
            // Retries with the canonical package name. If that also fails, the widget is skipped
            // and false is returned.
            String[] packages = packageManager.currentToCanonicalPackageNames(new String[]{packageName});
            cn = new ComponentName(packages[0], className);

            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e2) {
                hasPackage = false;
            }
        }

        if (hasPackage) {
            // Attributes 8 and 9 are the span. When they are absent the span is 0.
            int spanX = a.getInt(8, 0);
            int spanY = a.getInt(9, 0);

            Bundle extras = new Bundle();

            int widgetDepth = parser.getDepth();
            while (true) {
                int type = parser.next();
                // At the widget's closing tag the collected extras are passed on and the insert
                // result is returned.
                if (type == 3 && parser.getDepth() <= widgetDepth) {
                    return addAppWidgetItem(db, values, cn, spanX, spanY, extras);
                }
                if (type != 2) {
                    continue;
                }
                // Each child is read with the Extra attribute set: key at index 0 and value at
                // index 1.
                TypedArray ar = this.context.obtainStyledAttributes(attrs, AttrStyles.Extra);
                if (!"extra".equals(parser.getName())) {
                    throw new RuntimeException("Widgets can contain only extras");
                }
                String key = ar.getString(0);
                String value = ar.getString(1);
                // An extra missing its key or value breaks out of the loop to the throw after it,
                // ending the whole resource load.
                if (key == null || value == null) {
                    break;
                }
                extras.putString(key, value);
                ar.recycle();
            }
            throw new RuntimeException("Widget extras must have a key and value");
        }
        return false;
    }

    /**
     * Allocates a widget id, writes an item type 4 row with the provider's flattened component
     * name, and asks the manager to bind the id. With non-empty extras it broadcasts a configure
     * intent addressed to the provider, carrying the extras and the new widget id.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean addAppWidgetItem(SQLiteDatabase db, ContentValues values, ComponentName cn, int spanX, int spanY, Bundle extras) {
        boolean added = false;
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);

        try {
            // A null component (for example no global search widget) throws on flattenToString.
            // That is caught below, so the method returns false.
            int appWidgetId = appWidgetHost.allocateAppWidgetId();

            values.put("itemType", 4);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", appWidgetId);
            values.put("appWidgetProvider", cn.flattenToString());
            values.put("_id", nextItemId());

            LauncherProvider.insertRow(db, "favorites", null, values);
            // added is set once insertRow returns, without checking its result.
            added = true;

            widgets.bindAppWidgetIdIfAllowed(appWidgetId, cn);

            if (extras != null && !extras.isEmpty()) {
                // Launch over to configure widget, if needed
                Intent configure = new Intent("com.android.launcher.action.APPWIDGET_DEFAULT_WORKSPACE_CONFIGURE");
                configure.setComponent(cn);
                configure.putExtras(extras);
                configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                context.sendBroadcast(configure);
            }
        } catch (RuntimeException ex) {
            Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
        }

        return added;
    }

    /**
     * Writes a row with item type 5 and the XML span. Its appWidgetId comes from attribute 12 as
     * written in the XML rather than from the widget host, and nothing is bound.
     */
    private boolean addKkWidgetItem(SQLiteDatabase db, ContentValues values, TypedArray a) {
        boolean added = false;

        int spanX = a.getInt(8, 0);
        int spanY = a.getInt(9, 0);

        int appWidgetId = a.getInt(12, 0);
        try {
            values.put("itemType", 5);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", appWidgetId);
            values.put("_id", nextItemId());

            LauncherProvider.insertRow(db, "favorites", null, values);
            added = true;
        } catch (RuntimeException ex) {
            Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
        }

        return added;
    }

    /**
     * Works like loadFavorites, but a <version> tag decides whether the resource is applied at
     * all. Only the tags after it load, and only when the file's number is higher than the stored
     * key_new_kkapps_version.
     */
    private int loadFavoritesWithVersion(SQLiteDatabase db, int workspaceResourceId) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ContentValues values = new ContentValues();
        PackageManager packageManager = this.context.getPackageManager();
        int i = 0;
        try {
            XmlResourceParser parser = this.context.getResources().getXml(workspaceResourceId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            beginDocument(parser, "favorites");
            int depth = parser.getDepth();
            int type;

            while (true) {
                type = parser.next();
                if ((type == 3 && parser.getDepth() <= depth) || type == 1) {
                    break;
                } else if (type == 2) {
                    String name = parser.getName();

                    TypedArray a;

                    if ("version".equals(name)) {
                        int version = 0;
                        try {
                            // Only the first attribute of <version> is read. A missing or
                            // non-numeric value leaves version at 0, which stops the load below.
                            version = Integer.parseInt(parser.getAttributeValue(0));
                        } catch (Exception e) {
                        }

                        String _tag = "version=" + version;

                        // get local version
                        Context inflatecontext = this.context;
                        SharedPreferences sp = inflatecontext.getSharedPreferences("com.teltenia.launcher.prefs",
                                Context.MODE_PRIVATE);
                        int localVersion = sp.getInt("key_new_kkapps_version", 1);
                        // The stored default is 1. For example, stored 1 and file 3 stores 3 and
                        // loads the items; reading the same file again returns at once with the
                        // count so far.
                        if (version == 0 || version <= localVersion) {
                            return i;
                        } else {
                            // The new version is committed before the following items are
                            // inserted.
                            sp.edit().putInt("key_new_kkapps_version", version).commit();
                        }
                    } else if ("include".equals(name)) {
                        a = this.context.obtainStyledAttributes(attrs, AttrStyles.Include);

                        int resId = a.getResourceId(0, 0);
                        if (resId == 0 || resId == workspaceResourceId) {
                            String.format("Skipping <include workspace=0x%08x>", new Object[]{Integer.valueOf(resId)});
                        } else {
                            // Included resources go through the unversioned loadFavorites, so they
                            // carry no version check of their own.
                            i += loadFavorites(db, resId);
                            this.maxItemId = getMaxFavoriteId(db);
                        }

                        a.recycle();
                    } else {
                        a = this.context.obtainStyledAttributes(attrs, AttrStyles.Favorite);
                        boolean added = false;
                        long container = -100;
                        if (a.hasValue(1)) {
                            container = Long.valueOf(a.getString(1)).longValue();
                        }
                        String screen = a.getString(7);
                        String cellX = a.getString(13);
                        String cellY = a.getString(14);
                        values.clear();
                        values.put("container", Long.valueOf(container));
                        values.put("cellY", cellY);

                        if ("allapps".equals(name)) {
                            //add all app to particular workspace
                            int defaultX = context.getResources().getInteger(R.integer.config_dock_num) / 2;
                            // For all-apps items both screen and cellX are set to half the
                            // configured dock size. For example, a dock of 4 gives screen 2 and
                            // cellX 2.
                            values.put("screen", defaultX);
                            values.put("cellX", defaultX);
                        } else {
                            values.put("screen", screen);
                            values.put("cellX", cellX);
                        }

                        if ("favorite".equals(name)) {
                            long id = addFavoriteItem(db, values, a, packageManager, intent);
                            added = id >= 0;
                        } else if ("search".equals(name)) {
                            added = addSearchItem(db, values);
                        } else if ("appwidget".equals(name)) {
                            added = loadAppWidgetFromXml(parser, attrs, type, db, values, a, packageManager);
                        } else if ("kkwidget".equals(name)) {
                            added = addKkWidgetItem(db, values, a);
                        } else if ("shortcut".equals(name)) {
                            long id = addShortcutItem(db, values, a);
                            added = id >= 0;
                        } else if ("allapps".equals(name)) {
                            long id = addShortcutItem(db, values, a);
                            added = id >= 0;
                        } else if ("folder".equals(name)) {
                            int titleId = a.getResourceId(10, -1);
                            String title = titleId != -1 ? this.context.getResources().getString(titleId) : this.context.getResources().getString(R.string.folder_name);
                            values.put("title", title);
                            long folderId = addFolderItem(db, values);
                            added = folderId >= 0;
                            ArrayList<Long> folderItems = new ArrayList();
                            int folderDepth = parser.getDepth();
                            while (true) {
                                type = parser.next();
                                if (type == 3 && parser.getDepth() <= folderDepth) {
                                    // Here every folder with fewer than two inserted children is
                                    // removed, with no exemption for folder type or title.
                                    if (folderItems.size() < 2 && folderId >= 0) {
                                        LauncherProvider.deleteId(db, folderId);
                                        if (folderItems.size() > 0) {
                                            LauncherProvider.deleteId(db, folderItems.get(0));
                                        }
                                        added = false;
                                    }
                                    break;
                                } else if (type == 2) {
                                    String folder_item_name = parser.getName();
                                    TypedArray ar = this.context.obtainStyledAttributes(attrs, AttrStyles.Favorite);
                                    values.clear();
                                    values.put("container", folderId);
                                    long id;
                                    if ("favorite".equals(folder_item_name) && folderId >= 0) {
                                        id = addFavoriteItem(db, values, ar, packageManager, intent);
                                        if (id >= 0) {
                                            folderItems.add(id);
                                        }
                                    } else if ("shortcut".equals(folder_item_name) && folderId >= 0) {
                                        id = addShortcutItem(db, values, ar);
                                        if (id >= 0) {
                                            folderItems.add(id);
                                        }
                                    } else {
                                        throw new RuntimeException("Folders can contain only shortcuts");
                                    }

                                    ar.recycle();
                                }
                            }
                        }
                        if (added) {
                            i++;
                        }
                        a.recycle();
                    }
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
        }
        if (this.maxItemId == -1) {
            this.maxItemId = getMaxFavoriteId(db);
        }
        return i;
    }

    /**
     * Static forwarder that lets code outside this class run the private loadFavoritesWithVersion.
     */
    static int access$13100(LauncherDatabaseHelper helper, SQLiteDatabase db, int workspaceResourceId) {
        return helper.loadFavoritesWithVersion(db, workspaceResourceId);
    }

    /**
     * Returns MAX(_id) of the favorites table, throwing when the cursor is null or empty.
     */
    private long getMaxFavoriteId(SQLiteDatabase db) {
        long id = -1;
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM favorites", null);
        if (c != null && c.moveToNext()) {
            id = c.getLong(0);
        }
        if(c != null){
            c.close();
        }

        // The exception is raised only when no row was read; a returned value of -1 also triggers
        // it.
        if (id == -1) {
            throw new RuntimeException("Error: could not query max item id");
        }
        return id;
    }

    /**
     * The search widget is always added as a 4x1 widget without extras. If no search provider is
     * found, the add fails and returns false.
     */
    private boolean addSearchItem(SQLiteDatabase db, ContentValues values) {
        return addAppWidgetItem(db, values, findGlobalSearchWidget(), 4, 1, null);
    }

    /**
     * Rewrites shortcut rows (item type 1) whose intent views a contact into a quick-contact
     * intent, all inside one transaction. It returns false when the query yields no cursor or
     * throws SQLException, and true otherwise, even when some rows failed to parse.
     */
    private boolean upgradeShortcutIntents(SQLiteDatabase db) {
        Cursor c = null;

        // Select and iterate through shortcut intents
        String selectWhere = LauncherProvider.buildOrSelection("itemType", new int[]{
                1,
        });

        db.beginTransaction();
        try {
            c = db.query("favorites",
                    new String[]{
                            "_id", "intent"
                    },
                    selectWhere,
                    null, null, null, null);

            if (c != null) {
                final int idIndex = c.getColumnIndex("_id");
                final int intentIndex = c.getColumnIndex("intent");
                String intentStr;
                while (c.moveToNext()) {
                    long favoriteId = c.getLong(idIndex);
                    intentStr = c.getString(intentIndex);
                    // Rows without an intent string or without a data URI are left unchanged.
                    if (intentStr == null) {
                        continue;
                    }
                    try {
                        Intent intent = Intent.parseUri(intentStr, 0);
                        String tmp = intent.toString();

                        Uri data = intent.getData();

                        if (data == null) {
                            continue;
                        }

                        String uri = data.toString();

                        boolean updated = false;
                        final Context activityContext = context;
                        if ((Intent.ACTION_VIEW.equals(intent.getAction()) || "com.android.contacts.action.QUICK_CONTACT".equals(intent.getAction()))
                                && (uri.startsWith("content://contacts/people/") || uri.startsWith("content://com.android.contacts/contacts/lookup/"))) {

                            // The replacement launches as its own task with CLEAR_TASK and carries
                            // the launcher's ignore-launch-animation extra.
                            Intent newIntent = new Intent("com.android.contacts.action.QUICK_CONTACT");
                            // Should launch as its own task.

                            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            newIntent.putExtra("com.teltenia.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", true);
                            newIntent.setData(data);
                            // setDataAndType replaces the data set on the line before and adds the
                            // MIME type that the content resolver reports for that URI.
                            newIntent.setDataAndType(data, newIntent.resolveType(activityContext));

                            intent = newIntent;
                            updated = true;
                        }

                        if (updated) {
                            // Update the item with the new Intent
                            ContentValues values = new ContentValues();
                            values.put("intent", intent.toUri(0));

                            String updateWhere = "_id=" + favoriteId;
                            db.update("favorites", values, updateWhere, null);
                        }
                    } catch (RuntimeException | URISyntaxException ex) {
                        Log.e("Launcher.LauncherProvider", "Problem upgrading shortcut", ex);
                    }
                }

                db.setTransactionSuccessful();
            } else {
                // Returning here still runs the finally block, so the transaction ends without
                // being marked successful.
                return false;
            }
        } catch (SQLException ex) {
            return false;
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }
        return true;
    }

    /**
     * Pre-increments the shared counter. For example, after onCreate it holds 1, so the first id
     * is 2. Every add method depends on this, so the counter must be seeded first.
     */
    public long nextItemId() {
        if (this.maxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        this.maxItemId += 1;
        return this.maxItemId;
    }

    /**
     * Stores id + 1, so the next nextItemId returns id + 2. For example, setMaxItemId(10) makes
     * the next id 12.
     */
    public void setMaxItemId(long id) {
        this.maxItemId = id + 1;
    }

    /**
     * Pre-increments the screen counter. For example, after onCreate or the version 13 step it
     * holds 0, so the first screen id is 1.
     */
    public long nextScreenId() {
        if (this.maxScreenId < 0) {
            throw new RuntimeException("Error: max screen id was not initialized");
        }
        this.maxScreenId += 1;
        return this.maxScreenId;
    }

    /**
     * Unlike setMaxItemId, the value is stored unchanged, so the next screen id is screenId + 1.
     */
    public void setMaxScreenId(long screenId) {
        this.maxScreenId = screenId;
    }

    public long getMaxScreenId() {
        return maxScreenId;
    }

    /**
     * Returns the id nextItemId would produce without advancing the counter, and throws under the
     * same negative-counter rule.
     */
    public long peekNextItemId() {
        if (this.maxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        return this.maxItemId + 1;
    }
}
