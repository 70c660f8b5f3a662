/*
 * Central launcher model. It keeps the loaded desktop items, folders and screen ids in static
 * collections, writes item changes to the favorites content provider, and reacts to package,
 * storage, locale and configuration broadcasts. Database writes and load work run on one
 * background loader thread, reached through runOnLoaderThread or its Handler. Callbacks go through
 * postToLoaderThread instead: it runs them at once off the loader thread and queues them on the
 * idle task queue when already on it. The item collections are guarded by lock, and the loader
 * state (loaderTask, callbacks, loaded flags) by callbacksLock. initialize must supply the
 * Callbacks before startLoader will do anything, and forceReload clears the loaded flags so the
 * next start runs a full load.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.example.search.model.AppItem;
import com.teltenia.launcher.compat.LauncherActivityInfoCompat;
import com.teltenia.launcher.compat.ProfileCache;
import com.teltenia.launcher.compat.ProfileHelper;
import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.icon.IconCache;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.LauncherFiles;
import com.teltenia.launcher.util.GestureActions;

import app.launcher.util.CommonUtils;
import search.label.index.LabelIndex;
import search.label.index.LabelTokenizer;
import stats.tracking.events.ErrorReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * As a BroadcastReceiver, it gets package, external storage, locale and configuration broadcasts
 * in onReceive. All instances share the static item collections and the single loader thread.
 */
public class LauncherModel extends BroadcastReceiver {

    /**
     * The one thread for loading and database writes. A HandlerThread runs posted tasks one at a
     * time in post order, so writes posted from one thread are applied in the order they were
     * made.
     */
    static final HandlerThread loaderThread = new HandlerThread("launcher-loader");

    /** Installed widget providers by package; rebuilt by updateWidgetProviders. */
    public static final HashMap<String, List<AppWidgetProviderInfo>> widgetProvidersByPackage =
            new HashMap<String, List<AppWidgetProviderInfo>>();

    /** Reads the installed widget providers again, e.g. when the widget host reports a change. */
    public static void updateWidgetProviders(Context context) {
        // The new map is built without holding the lock, so the lock is held only for the short
        // clear-and-copy below. Readers that synchronize on widgetProvidersByPackage see either
        // the old or the new complete set, not a partly built one.
        HashMap<String, List<AppWidgetProviderInfo>> byPackage = new HashMap<String, List<AppWidgetProviderInfo>>();
        // Providers are grouped by the package of their provider component. A package with several
        // providers gets one list, in the order getInstalledProviders returns them.
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            String pkg = info.provider.getPackageName();
            List<AppWidgetProviderInfo> list = byPackage.get(pkg);
            if (list == null) {
                list = new ArrayList<AppWidgetProviderInfo>();
                byPackage.put(pkg, list);
            }
            list.add(info);
        }
        synchronized (widgetProvidersByPackage) {
            widgetProvidersByPackage.clear();
            widgetProvidersByPackage.putAll(byPackage);
        }
    }

    private static final Handler loaderHandler;

    /**
     * Callbacks held back for later. startLoader clears them, bindPendingCallbacks moves them into
     * taskQueue under id 1, and unbindItemInfos drops both the list and the queued copies.
     */
    static final ArrayList<Runnable> pendingCallbacks;

    /**
     * Monitor for itemsById, allItems and pendingItems. bindCopiedItems copies them, and
     * updateItemArraysInternal edits them, only while holding it.
     */
    static final Object lock;

    /**
     * Item id to ItemInfo. checkItemInfoLocked compares passed items against this record, and the
     * component and package lookups walk its values.
     */
    static final HashMap itemsById;

    /**
     * updateItemArraysInternal keeps only items of containers -100 and -101 here.
     * removeHiddenAppsFromDesktop scans a clone of this list.
     */
    public static final ArrayList allItems;

    static final ArrayList pendingItems;

    /**
     * Folder id to FolderInfo, filled through getOrCreateFolder and getOrCreateSpecialFolder.
     * rebuildFolderIndex copies the entries with container -200 into desktopFolders.
     */
    static final HashMap folders;

    static final HashMap desktopFolders;

    static final HashMap cachedItemsMap;

    /**
     * Screen ids in display order; getScreenIndex maps an id to its position in this list.
     */
    static final ArrayList screenIds;

    static final HashMap cachedInfoMap;

    public static boolean loadFinished;

    public static final Comparator APP_COMPARATOR;

    public static final Comparator ITEM_COMPARATOR;

    /**
     * The current load. It is replaced in startLoader and stopped in resetLoaderState and
     * stopLoaderTask, each time under callbacksLock.
     */
    LoaderTask loaderTask;
    boolean loaderStarted;
    /**
     * Set by flushWorkerThread. It is volatile, so another thread reading it sees the write
     * without taking a lock.
     */
    volatile boolean flushingWorkerThread;
    /**
     * When this and workspaceLoaded are both true, startLoader can bind one page synchronously
     * instead of posting a full load. resetLoaderState and forceReload clear them.
     */
    boolean allAppsLoaded;
    boolean workspaceLoaded;
    /**
     * Held weakly so the model does not keep the Callbacks object alive. Each use checks get() for
     * null, and a cleared reference makes startLoader do nothing.
     */
    WeakReference<Callbacks> callbacks;

    final Object callbacksLock = new Object();

    /**
     * Entries carry an id. bindPendingCallbacks enqueues with 1 so unbindItemInfos can remove
     * exactly those; the other enqueues here use 0.
     */
    IdleTaskQueue taskQueue = new IdleTaskQueue();

    /**
     * The constructor sets at most one of these flags, by exact match on the stored theme package
     * name. getShortcutInfoFromCursor picks its icon-name replacement array from them, and
     * isColorTheme selects none.
     */
    boolean isAndroidN = false;
    private boolean isAndroidS10 = false;
    private boolean isSquare = false;
    private boolean isRoundedSquare = false;
    private boolean isAndroidS8 = false;
    boolean isAndroidS8Unity = false;
    boolean isColorTheme = false;

    // Icon resource name parts and their replacements for each built-in theme
    public String[] themeIconNames = {"desktop_theme", "launcher_setting", "ic_app_picks", "desktop_points"};
    /**
     * Each replacement array must keep the same length and order as themeIconNames, because a name
     * found at index i is replaced by entry i of the chosen array.
     */
    public String[] roundThemeIconNames = {"theme_round_theme", "theme_round_kk_setting", "theme_round_app_picks",
            "theme_round_points"};
    /**
     * Identical to themeIconNames, so the S8 themes leave resource names unchanged.
     */
    public String[] s8ThemeIconNames = {"desktop_theme", "launcher_setting", "ic_app_picks", "desktop_points"};
    public String[] s10ThemeIconNames = {"s10_theme_themes", "s10_theme_launcher_setting", "ic_app_picks",
            "s10_theme_desktop_points"};
    public String[] squareThemeIconNames = {"square_theme_themes", "square_theme_launcher_setting", "ic_app_picks",
            "square_theme_desktop_points"};
    public String[] roundedSquareThemeIconNames = {"rs_theme_themes", "rs_theme_launcher_setting", "ic_app_picks",
            "rs_theme_desktop_points"};

    /**
     * Read once at construction. queueIconToBeChecked queues icons only when this is true.
     */
    private final boolean externalStorageRemovable;

    final LauncherAppState appState;

    public ModelData allAppsList;

    final IconCache iconCache;

    public IconCache2 iconHelper;

    ProfileHelper profileHelper;

    final ProfileCache profileCache;

    /**
     * Normalized default icon, built once in the constructor. getFallbackIcon derives every
     * fallback bitmap from it.
     */
    private Bitmap defaultIcon;

    /**
     * Mobile country code from the last configuration seen. onReceive reloads when a configuration
     * change reports a different value, then stores the new one.
     */
    protected int mcc;

    /**
     * Theme file name from preferences. getShortcutInfoFromCursor appends it to the theme
     * directory to look for per-shortcut icon files.
     */
    private String themePath;

    static {
        // Start the loader thread
        loaderThread.start();
        // The thread must be started first. HandlerThread.getLooper returns null for a thread that
        // is not yet running, and the Handler needs a Looper.
        loaderHandler = new Handler(loaderThread.getLooper());
        pendingCallbacks = new ArrayList<>();
        lock = new Object();
        itemsById = new HashMap<>();
        allItems = new ArrayList<>();
        pendingItems = new ArrayList<>();
        folders = new HashMap<>();
        desktopFolders = new HashMap<>();
        cachedItemsMap = new HashMap<>();
        screenIds = new ArrayList<>();
        cachedInfoMap = new HashMap<>();
        loadFinished = false;
        APP_COMPARATOR = new AppComparator();
        ITEM_COMPARATOR = new ItemComparator();
    }

    /**
     * Must run after the static block, since it uses the static state. The app list and the icon
     * cache get the same icon helper and applier, so both resolve and apply icons the same way.
     */
    LauncherModel(LauncherAppState appState, IconCache2 iconHelper, ReplyHandler iconApplier) {
        String[] iconNames = {"desktop_theme", "app_picks", "setting", "tool_box_app_manage", "tool_box_data_usage",
                "ic_max_menu", "ic_mswipe", "ic_battery_icon"};
        final Context context = appState.getContext();

        externalStorageRemovable = Environment.isExternalStorageRemovable();

        this.appState = appState;

        this.allAppsList = new ModelData(iconHelper, iconApplier);
        this.iconCache = new IconCache(context, iconHelper, iconApplier);

        this.iconHelper = iconHelper;
        this.profileHelper = ProfileHelper.getInstance(context);
        this.profileCache = ProfileCache.getInstance(context);
        // Computed once. Every fallback icon for the life of this model is derived from this
        // bitmap.
        this.defaultIcon = FeatureFlags.getNormalizedIcon(context, FeatureFlags.createIconBitmap(this.iconHelper.getDefaultIcon(), context));
        mcc = context.getResources().getConfiguration().mcc;

        // themePath and the package name are read once, so a theme change is not seen until a new
        // model is built.
        themePath = LauncherPrefs.getThemeFileName(context);
        String themePackageName = LauncherPrefs.getThemePackageName(context);

        // A package name matching none of these leaves all theme flags false, and no resource-name
        // replacement is done.
        if (TextUtils.equals("com.teltenia.launcher.androidN_1", themePackageName)) {
            isAndroidN = true;
        } else if (TextUtils.equals("com.teltenia.launcher.androidS10", themePackageName)) {
            isAndroidS10 = true;
        } else if (TextUtils.equals("com.teltenia.launcher.squre", themePackageName)) {
            isSquare = true;
        } else if (TextUtils.equals("com.teltenia.launcher.rounded.squre", themePackageName)) {
            isRoundedSquare = true;
        } else if (TextUtils.equals("com.teltenia.launcher.androidS8", themePackageName)) {
            isAndroidS8 = true;
        } else if (TextUtils.equals("com.teltenia.launcher.androidS8.unity", themePackageName)) {
            isAndroidS8Unity = true;
        } else if (TextUtils.equals("com.teltenia.launcher.colortheme", themePackageName)) {
            isColorTheme = true;
        }
        LauncherPrefs.shouldShowAd(context, "ad_desk_shuffle_afthour_0100");
        LauncherPrefs.shouldShowAd(context, "ad_desk_widget_afthour_0100");
        // commit writes synchronously, so the constructor blocks until this preference is on disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("bindAllApps_calback_null", 1)
                .commit();
    }

    /**
     * Returns screen rank mapped to screen id, sorted by rank through the TreeMap. A bad row is
     * logged and skipped. A failure outside the row loop, such as a missing column, ends the read
     * with whatever was collected, and errors on close are ignored. When two rows share a rank,
     * the later row's id wins.
     */
    static TreeMap loadWorkspaceScreens(Context context) {
        Cursor cursor = context.getContentResolver().query(WorkspaceScreensUriHolder.WORKSPACE_SCREENS_URI, null, null, null, null);
        TreeMap screens = new TreeMap<>();
        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int rankIndex = cursor.getColumnIndexOrThrow("screenRank");
            while (cursor.moveToNext()) {
                try {
                    long id = cursor.getLong(idIndex);
                    screens.put(cursor.getInt(rankIndex), id);
                } catch (Exception e) {
                    Launcher.addDumpLog("Launcher.Model", "Desktop items loading interrupted - invalid screens: " + e,
                            true);
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return screens;
    }

    /**
     * Each step is guarded by a flag on the folder, so a folder can keep its data, its id record
     * or both. The folder icon color is removed every time.
     */
    protected static void clearFolderRecords(Context context, FolderInfo folder) {
        if (!folder.dataPreserved) {
            folder.clearData(context, folder.id);
        }
        if (!folder.retainIdRecord) {
            long id = folder.id;
            // Records are kept as ":id;" tokens in one string. For id 42, ":42;" is removed; the
            // delimiters stop a search for id 4 from matching inside ":42;".
            String records = LauncherPrefs.getFolderIdRecords(context);
            if (records.contains(":" + id + ";")) {
                LauncherPrefs.setFolderIdRecords(context, records.replace(":" + id + ";", ""));
            }
        }
        if (folder.hasExtraIdRecord) {
            long id = folder.id;
            String records = LauncherPrefs.getExtraFolderIdRecords(context);
            if (records.contains(":" + id + ";")) {
                LauncherPrefs.setExtraFolderIdRecords(context, records.replace(":" + id + ";", ""));
            }
        }
        Folder.removeFolderIconColor(context, folder.id);
    }

    /**
     * An existing entry is returned unchanged. itemType -4 is set only on an entry created here.
     */
    static FolderInfo getOrCreateSpecialFolder(HashMap folderMap, long id) {
        FolderInfo folderInfo = (FolderInfo) folderMap.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folderInfo.itemType = -4;
            folderMap.put(id, folderInfo);
        }
        return folderInfo;
    }

    void bindCopiedItems() {
        final ArrayList<ItemInfo> allAppsList = new ArrayList<ItemInfo>();
        final ArrayList<ItemInfo> modelList = new ArrayList<ItemInfo>();

        // Copies are taken under lock, so the runnable works on snapshots that later model changes
        // cannot alter.
        synchronized (LauncherModel.lock) {
            allAppsList.addAll(this.allItems);
            modelList.addAll(this.pendingItems);
        }
        // Called from unbindItemInfos, which runs off the loader thread, so postToLoaderThread
        // runs the runnable at once.
        postToLoaderThread(new ItemsUpdateRunnable(this, allAppsList, modelList));
        return;
    }

    static void postOnModel(LauncherModel model, Runnable runnable) {
        model.postToLoaderThread(runnable);
    }

    static void enqueueIconCacheBind(LauncherModel model, Callbacks callbacks, IconCache iconCache) {
        // Queued with id 0, so unbindItemInfos, which removes only id 1, leaves it queued.
        model.taskQueue.enqueue(new IconCacheBindRunnable(model, callbacks, iconCache), 0);
    }

    /**
     * Builds a ShortcutInfo of itemType 1 from one favorites row. iconType 0 loads the icon from a
     * theme file or the named resource, iconType 1 decodes the blob in the icon column, and any
     * other type takes the fallback icon. The flags customIcon and usingFallbackIcon record which
     * source won.
     */
    private ShortcutInfo getShortcutInfoFromCursor(Cursor cursor, Context context, int iconTypeIndex,
            int iconPackageIndex, int iconResourceIndex, int iconIndex, int titleIndex, Intent intent) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.title = cursor.getString(titleIndex);
        int iconType = cursor.getInt(iconTypeIndex);
        Bitmap icon;
        if (iconType != 0) {
            if (iconType != 1) {
                icon = getFallbackIcon();
                info.usingFallbackIcon = true;
                info.customIcon = false;
            } else {
                // A blob that is missing or cannot be decoded yields null here, and that falls
                // through to the fallback icon.
                icon = getIconFromCursor(cursor, iconIndex, context);
                if (icon != null) {
                    info.customIcon = true;
                } else {
                    icon = getFallbackIcon();
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                }
            }
        } else {
            String packageName = cursor.getString(iconPackageIndex);
            String resourceName = cursor.getString(iconResourceIndex);
            PackageManager packageManager = context.getPackageManager();
            info.customIcon = false;
            icon = null;
            boolean themeIconLoaded = false;
            // A theme file is looked for only when a theme is set, its directory exists and the
            // shortcut intent has a data URI with a host.
            if (!TextUtils.isEmpty(themePath)) {
                String themeDir = CommonUtils.concatStrStr(LauncherPrefs.themePlayDirectory, themePath);
                File file = new File(themeDir);
                Uri data = intent.getData();
                if (data != null && data.getHost() != null && file.exists()) {
                    // Shortcuts of the launcher itself take their icon from the theme folder
                    String iconFile;
                    // Hosts not listed here leave no theme file name, so the resource lookup below
                    // is used.
                    switch (data.getHost()) {
                        case "kk_theme":
                            iconFile = "/desktop_theme.png";
                            break;
                        case "kk_setting":
                            iconFile = "/setting.png";
                            break;
                        case "kk_tool_box":
                            iconFile = "/tool_box.png";
                            break;
                        case "kk_picks":
                            iconFile = "/app_picks.png";
                            break;
                        case "kk_launcher_custompageview":
                            iconFile = "/allapps.png";
                            break;
                        case "kk_apps_manager":
                            iconFile = "/ic_tool_box_app_manage.png";
                            break;
                        case "kk_usage_data":
                            iconFile = "/ic_tool_box_data_usage.png";
                            break;
                        case "kk_help":
                            iconFile = "/ic_user_guide.png";
                            break;
                        default:
                            iconFile = null;
                            break;
                    }
                    String iconPath = iconFile == null ? null
                            : CommonUtils.newBuilderOf(themeDir).append(iconFile).toString();
                    // The file is used only if it exists. Otherwise the resource lookup still
                    // runs.
                    if (iconPath != null && LauncherFiles.fileExists(iconPath)) {
                        info.setIcon(FeatureFlags.getNormalizedIcon(context, FeatureFlags.createIconBitmap(new BitmapDrawable(iconPath), context)));
                        themeIconLoaded = true;
                    }
                }
            }
            // Returns with customIcon false and the theme bitmap already set. The resource, blob
            // and fallback steps are skipped.
            if (themeIconLoaded) {
                return info;
            }
            try {
                Resources resources = packageManager.getResourcesForApplication(packageName);
                if (resources != null) {
                    // For example, with isAndroidS10 a name containing "launcher_setting" becomes
                    // one containing "s10_theme_launcher_setting". Only the first matching entry
                    // is replaced, because of the break.
                    String[] replacements = null;
                    if (isAndroidN) {
                        replacements = roundThemeIconNames;
                    } else if (isAndroidS8 || isAndroidS8Unity) {
                        replacements = s8ThemeIconNames;
                    } else if (isAndroidS10) {
                        replacements = s10ThemeIconNames;
                    } else if (isSquare) {
                        replacements = squareThemeIconNames;
                    } else if (isRoundedSquare) {
                        replacements = roundedSquareThemeIconNames;
                    }
                    if (replacements != null) {
                        for (int index = 0; index < themeIconNames.length; index++) {
                            if (resourceName.contains(themeIconNames[index])) {
                                resourceName = resourceName.replace(themeIconNames[index], replacements[index]);
                                break;
                            }
                        }
                    }
                    // Type and package are passed as null, so resourceName must be fully qualified
                    // ("package:type/name") for the lookup to find it.
                    int identifier = resources.getIdentifier(resourceName, null, null);
                    Drawable drawable = iconHelper.getDrawableForResource(resources, identifier);
                    icon = FeatureFlags.getNormalizedIcon(context, FeatureFlags.createIconBitmap(
                            iconHelper.applyThemeToIcon(drawable, info.title == null ? "" : info.title.toString()),
                            context));
                }
            } catch (Exception e) {
            }
            if (icon == null) {
                icon = getIconFromCursor(cursor, iconIndex, context);
            }
            if (icon == null) {
                icon = getFallbackIcon();
                info.usingFallbackIcon = true;
            }
        }
        info.setIcon(icon);
        return info;
    }

    /**
     * Moves every item to the same container and screen. Each ContentValues is added at the same
     * index as its item, and the runnable relies on that pairing.
     */
    static void moveItemsInDatabase(Context context, ArrayList items, long container, int screen) {
        ArrayList contentValues = new ArrayList<>();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ItemInfo item = (ItemInfo) items.get(i);
            item.container = container;
            // For container -101 with a negative screen on a Launcher context, the screen id is
            // taken from the hotseat order of the item's cell.
            item.screenId = context instanceof Launcher && screen < 0 && container == -101L
                    ? (long) ((Launcher) context).getHotseat().getOrderInHotseat(item.cellX, item.cellY)
                    : screen;
            ContentValues values = new ContentValues();
            values.put("container", Long.valueOf(item.container));
            values.put("cellX", Integer.valueOf(item.cellX));
            values.put("cellY", Integer.valueOf(item.cellY));
            values.put("screen", Long.valueOf(item.screenId));
            contentValues.add(values);
        }
        ContentResolver contentResolver = context.getContentResolver();
        // The stack is captured on the calling thread, so a problem found later on the loader
        // thread can be traced back to the caller.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnLoaderThread(new BatchUpdateRunnable(items, contentValues, stackTrace, contentResolver));
    }

    /**
     * Stops the running load and clears the chosen loaded flags. With a flag cleared, startLoader
     * cannot take the synchronous page path and posts a full load instead.
     */
    public void resetLoaderState(boolean clearWorkspace, boolean clearAllAppItems) {
        // Set all the flags to ensure that we go ahead with the load.
        synchronized (callbacksLock) {
            LoaderTask loaderTask = this.loaderTask;
            if (loaderTask != null) {
                loaderTask.isLaunching();
                loaderTask.stopLocked();
            }

            if (clearWorkspace) {
                workspaceLoaded = false;
            }
            if (clearAllAppItems) {
                allAppsLoaded = false;
            }
        }
    }

    // Queues the runnable on the main thread queue when called from the loader thread, otherwise runs it at once.
    private void postToLoaderThread(Runnable runnable) {
        if (loaderThread.getThreadId() == Process.myTid()) {
            taskQueue.enqueue(runnable, 0);
        } else {
            runnable.run();
        }
    }

    public void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (callbacksLock) {
            // Held-back callbacks belong to the previous load, so they are dropped even when no
            // callbacks are set and nothing starts.
            pendingCallbacks.clear();
            if (callbacks != null && callbacks.get() != null) {
                // A new task counts as launching if the caller says so, or if the task it replaces
                // was launching. The old task is stopped before the new one is made.
                boolean launching = false;
                if (!isLaunching) {
                    LoaderTask oldTask = this.loaderTask;
                    boolean wasLaunching;
                    if (oldTask != null) {
                        wasLaunching = oldTask.isLaunching();
                        oldTask.stopLocked();
                    } else {
                        wasLaunching = false;
                    }
                    if (wasLaunching) {
                        launching = true;
                    }
                } else {
                    launching = true;
                }
                this.loaderTask = new LoaderTask(this, appState.getContext(), launching);
                // With both parts already loaded, one page is bound directly on the calling thread
                // and no load is posted. Exceptions from that bind are swallowed.
                if (synchronousBindPage > -1 && workspaceLoaded && allAppsLoaded) {
                    try {
                        this.loaderTask.runBindSynchronousPage(synchronousBindPage);
                    } catch (Exception e) {
                    }
                } else {
                    // Priority 5 is Thread.NORM_PRIORITY. The task then runs on the loader thread
                    // after any tasks already posted there.
                    loaderThread.setPriority(5);
                    LauncherModel.loaderHandler.post(this.loaderTask);
                }
            }
            return;
        }
    }

    /**
     * Packs the low 8 bits of each value into one int: container in bits 24–31, screen in 16–23,
     * cellX in 8–15 and cellY in 0–7. For example container 1, screen 3, cellX 2, cellY 4 gives
     * 16777216 + 196608 + 512 + 4 = 16974340. Container -100 keeps only its low byte, 156, and
     * values that differ by 256 give the same id.
     */
    static int getCellLayoutChildId(long container, long screen, int cellX, int cellY) {
        return ((int) container & 0xff) << 24 | ((int) screen & 0xff) << 16 | (cellX & 0xff) << 8 | cellY & 0xff;
    }

    /**
     * A ResolveInfo from an activity query has activityInfo set. Otherwise the service info is
     * used, and it must be present.
     */
    static ComponentName getComponentNameFromResolveInfo(ResolveInfo info) {
        ActivityInfo activityInfo = info.activityInfo;
        if (activityInfo != null) {
            return new ComponentName(activityInfo.packageName, info.activityInfo.name);
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /**
     * Returns the first screen, starting at startIndex, that has a free 1x1 cell, as a Pair of
     * screen id and cell, or null if none has one. startIndex is clamped to the list size, so an
     * index past the end returns null.
     */
    static Pair findNextAvailableIconSpace(Context context, int startIndex, ArrayList screens) {
        LauncherAppState app = LauncherAppState.getInstance();
        LauncherModel model = app.getModel();
        synchronized (app) {
            // Off the loader thread, pending writes are flushed first, so the database read below
            // includes them. On the loader thread, flushing would wait on its own queue.
            if (loaderThread.getThreadId() != Process.myTid()) {
                model.flushWorkerThread();
            }
            ArrayList items = getItemsInLocalCoordinates(context);
            int index = Math.min(startIndex, screens.size());
            int count = screens.size();
            for (; index < count; index++) {
                int[] cell = new int[2];
                if (findNextAvailableIconSpaceInScreen(items, cell, ((Long) screens.get(index)).longValue())) {
                    return new Pair<>(screens.get(index), cell);
                }
            }
            return null;
        }
    }

    static ShortcutInfo getShortcutInfoFromCursorOf(LauncherModel model, Cursor cursor, Context context,
            int iconTypeIndex, int iconPackageIndex, int iconResourceIndex, int iconIndex, int titleIndex,
            Intent intent) {
        return model.getShortcutInfoFromCursor(cursor, context, iconTypeIndex, iconPackageIndex, iconResourceIndex,
                iconIndex, titleIndex, intent);
    }

    /**
     * Matches shortcuts, folder contents and widgets anywhere in itemsById against the component,
     * using the filter's own rule.
     */
    private ArrayList getItemInfoForComponentName(ComponentName name) {
        ComponentNameFilter filter = new ComponentNameFilter(this, name);
        return filterItemInfos(itemsById.values(), filter);
    }

    static ArrayList getItemInfoForComponentNameOf(LauncherModel model, ComponentName name) {
        return model.getItemInfoForComponentName(name);
    }

    static ArrayList getItemInfoForPackageNameOf(LauncherModel model, String packageName) {
        return model.getItemInfoForPackageName(packageName);
    }

    private ArrayList getItemInfoForPackageName(String packageName) {
        PackageNameFilter filter = new PackageNameFilter(this, packageName);
        return filterItemInfos(itemsById.values(), filter);
    }

    /**
     * Collects the matching shortcuts and widgets from the given items and from the contents of
     * any folder among them. Items whose intent has no component, or widgets with no provider, are
     * skipped. The filter is given the enclosing folder for folder contents and null otherwise. A
     * HashSet removes duplicates, so the returned order is not the input order.
     */
    static ArrayList filterItemInfos(Collection infos, AppItemMatcher filter) {
        HashSet filtered = new HashSet<>();
        for (ItemInfo info : (Collection<ItemInfo>) infos) {
            if (info instanceof ShortcutInfo) {
                ShortcutInfo shortcut = (ShortcutInfo) info;
                ComponentName component = shortcut.intent.getComponent();
                if (component != null && filter.matches(null, shortcut, component)) {
                    filtered.add(shortcut);
                }
            } else if (info instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) info;
                for (ShortcutInfo shortcut : (ArrayList<ShortcutInfo>) folder.contents) {
                    ComponentName component = shortcut.intent.getComponent();
                    if (component != null && filter.matches(folder, shortcut, component)) {
                        filtered.add(shortcut);
                    }
                }
            } else if (info instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) info;
                ComponentName provider = widget.provider;
                if (provider != null && filter.matches(null, widget, provider)) {
                    filtered.add(widget);
                }
            }
        }
        return new ArrayList<>(filtered);
    }

    /**
     * Must be called while holding lock, since it reads itemsById. It returns quietly when the
     * item is the stored instance, or an equal ShortcutInfo with matching title, intent, id, type,
     * position, span and position array. A null title or intent throws, is caught, and is treated
     * as a mismatch.
     */
    static void checkItemInfoLocked(long itemId, ItemInfo item, StackTraceElement[] stackTrace) {
        ItemInfo modelItem = (ItemInfo) LauncherModel.itemsById.get(itemId);
        if (modelItem != null && item != modelItem) {
            if (modelItem instanceof ShortcutInfo && item instanceof ShortcutInfo) {
                ShortcutInfo modelShortcut = (ShortcutInfo) modelItem;
                ShortcutInfo shortcut = (ShortcutInfo) item;
                try {
                    if (modelShortcut.title.toString().equals(shortcut.title.toString())
                            && modelShortcut.intent.filterEquals(shortcut.intent) && modelShortcut.id == shortcut.id
                            && modelShortcut.itemType == shortcut.itemType
                            && modelShortcut.container == shortcut.container
                            && modelShortcut.screenId == shortcut.screenId && modelShortcut.cellX == shortcut.cellX
                            && modelShortcut.cellY == shortcut.cellY && modelShortcut.spanX == shortcut.spanX
                            && modelShortcut.spanY == shortcut.spanY) {
                        // Two null position arrays count as equal; one null and one set counts as
                        // a mismatch.
                        if (modelShortcut.position == null && shortcut.position == null) {
                            return;
                        }
                        int[] modelPosition = modelShortcut.position;
                        if (modelPosition != null) {
                            int[] position = shortcut.position;
                            if (position != null && modelPosition[0] == position[0]
                                    && modelPosition[1] == position[1]) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            String message = CommonUtils.newBuilderOf("item: ").append(item != null ? item.toString() : "null")
                    .append("modelItem: ").append(modelItem.toString())
                    .append("Error: ItemInfo passed to checkItemInfo doesn't match original").toString();
            // The mismatch is only recorded, it is not thrown
            RuntimeException e = new RuntimeException(message);
            if (stackTrace != null) {
                e.setStackTrace(stackTrace);
            }
        }
    }

    protected static void removeFromAppsMostUse(Context context, long id) {
        // Records are stored in groups of five, the first entry of a group is the item id
        String[] records = GestureActions.splitDoubleColon(LauncherPrefs.getAppsMostUse(context));
        if (records != null) {
            boolean found = false;
            // The first pass only checks that the id is present, so the preference is rewritten
            // only when something will be removed.
            for (int index = 0; index < records.length; index += 5) {
                if (records[index].equals("" + id)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                StringBuffer buffer = new StringBuffer();
                // Rebuilds the string from every other group of five, each field followed by "::".
                // For id 7 and records "7::a::b::c::d::8::e::f::g::h::", the result is
                // "8::e::f::g::h::".
                for (int index = 0; index < records.length; index += 5) {
                    if (!records[index].equals("" + id)) {
                        buffer.append(records[index]);
                        buffer.append("::");
                        buffer.append(records[index + 1]);
                        buffer.append("::");
                        buffer.append(records[index + 2]);
                        buffer.append("::");
                        buffer.append(records[index + 3]);
                        buffer.append("::");
                        buffer.append(records[index + 4]);
                        buffer.append("::");
                    }
                }
                LauncherPrefs.setAppsMostUse(context, buffer.toString());
            }
            return;
        }
    }

    /**
     * Writes the given values to the favorites row of the item's id. The write is posted to the
     * loader thread with the caller's stack trace, so it runs after any writes already posted.
     */
    static void updateItemInDatabaseHelper(Context context, ContentValues values, ItemInfo item) {
        long itemId = item.id;
        Uri uri = FavoritesContract.getFavoritesUri(itemId, false);
        ContentResolver contentResolver = context.getContentResolver();
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnLoaderThread(new UpdateItemRunnable(itemId, values, contentResolver, uri, item, stackTrace));
    }

    static void deleteFolderContentsFromDatabase(Context context, FolderInfo folder) {
        ContentResolver contentResolver = context.getContentResolver();
        runOnLoaderThread(new ItemRemover(contentResolver, folder, context));
    }

    /**
     * The delete is posted to the loader thread, so the row may still exist right after this
     * returns.
     */
    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = FavoritesContract.getFavoritesUri(item.id, false);
        runOnLoaderThread(new DeleteItemRunnable(contentResolver, uri, context, item));
    }

    /**
     * An item whose container is still -1 is inserted and gets a new id. Any other item keeps its
     * id and is only moved.
     */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        if (item.container == -1L) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY, false);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /**
     * Updates the item in memory at once, then posts the database update. For container -101 the
     * context must be a Launcher, since the hotseat cast below is unchecked.
     */
    static void modifyItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX,
            int cellY, int spanX, int spanY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        item.screenId = context instanceof Launcher && screenId < 0L && container == -101L
                ? ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY) : screenId;
        // Hotseat screen ids of 1000 and above carry the slot: the cellX (horizontal hotseat) or
        // cellY (vertical hotseat) is added. Below 1000, a hotseatPage above 0 gives page * 100 +
        // 1000 + cell. For example page 2 and cellX 3 gives 1203. Page 0 leaves the screen id as
        // it is.
        if (container == -101L) {
            int hotseatScreen;
            if (!((Launcher) context).getHotseat().hasVerticalLayout()) {
                long screen = item.screenId;
                if (screen >= 1000L) {
                    item.screenId = screen + cellX;
                } else {
                    int page = item.hotseatPage;
                    if (page > 0) {
                        hotseatScreen = page * 100 + 1000 + cellX;
                        item.screenId = hotseatScreen;
                    }
                }
            } else {
                LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
                long screen = item.screenId;
                if (screen >= 1000L) {
                    item.screenId = screen + cellY;
                } else {
                    int page = item.hotseatPage;
                    if (page > 0) {
                        hotseatScreen = page * 100 + 1000 + cellY;
                        item.screenId = hotseatScreen;
                    }
                }
            }
            CommonUtils.newBuilderOf("insert into db: id=").append(item.id).append(" screenid=").append(item.screenId)
                    .append("//cellX=").append(item.cellX).append(" cellY=").append(item.cellY).toString();
        }
        ContentValues values = new ContentValues();
        values.put("container", Long.valueOf(item.container));
        values.put("cellX", Integer.valueOf(item.cellX));
        values.put("cellY", Integer.valueOf(item.cellY));
        values.put("spanX", Integer.valueOf(item.spanX));
        values.put("spanY", Integer.valueOf(item.spanY));
        values.put("screen", Long.valueOf(item.screenId));
        updateItemInDatabaseHelper(context, values, item);
    }

    /**
     * Sets the item's position, assigns a new id from the provider at once so the caller can use
     * it before the insert runs, and posts the insert to the loader thread.
     */
    static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY,
            boolean notify) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        if (context instanceof Launcher && screenId < 0L && container == -101L) {
            item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY);
        } else {
            // For any container, a screen id of 1000 or above is rounded down to its hundred and
            // the cellX is added. For example 1203 with cellX 1 gives 1201.
            item.screenId = screenId >= 1000L ? screenId / 100L * 100L + cellX : screenId;
        }
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        // writeValues runs first, so the coordinate values and the new _id written after it take
        // precedence over what it put there.
        item.writeValues(values);
        item.id = LauncherAppState.getLauncherProvider().getNextId();
        values.put("_id", Long.valueOf(item.id));
        item.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        CommonUtils.newBuilderOf("addItemToDatabase screenId=").append(item.screenId).append("//cellX=")
                .append(item.cellX).append("container=").append(item.container).toString();
        runOnLoaderThread(new AddToWorkspaceRunnable(contentResolver, notify, values, item, context));
    }

    /**
     * Only runs when the hidden list is non-empty and the preference allows it. A shortcut is
     * deleted when its package name occurs anywhere in hiddenApps, by substring match. The flag
     * stored afterwards tells whether this call posted any delete.
     */
    public static void removeHiddenAppsFromDesktop(Context context, String hiddenApps) {
        if (hiddenApps != null && !hiddenApps.isEmpty()) {
            if (!LauncherPrefs.isRemoveHiddenFromDesktop(context)) {
                return;
            }
            // A clone is scanned, so changes made to allItems while the loop runs do not affect
            // it.
            ArrayList items = (ArrayList) allItems.clone();
            boolean removed = false;
            for (ItemInfo item : (ArrayList<ItemInfo>) items) {
                if (item instanceof ShortcutInfo) {
                    Intent intent = ((ShortcutInfo) item).intent;
                    if (intent != null) {
                        ComponentName component = intent.getComponent();
                        if (component != null && hiddenApps.contains(component.getPackageName())) {
                            deleteItemFromDatabase(context, item);
                            removed = true;
                        }
                    }
                }
            }
            LauncherPrefs.setHiddenAppsRemoved(context, removed);
        }
    }

    /**
     * Finds folders whose contents include hidden apps and broadcasts, for each one, its id and
     * the components that remain. Nothing in the model or the database is changed here.
     */
    public static void notifyHiddenAppsChanged(Context context, String hiddenApps, boolean fromDrawer) {
        if (hiddenApps != null && !hiddenApps.isEmpty()) {
            HashMap folderMap = (HashMap) folders.clone();
            ArrayList<Integer> folderIds = new ArrayList<>();
            ArrayList folderContents = new ArrayList<>();
            boolean drawerFoldersOnly = fromDrawer && !LauncherPrefs.isRemoveHiddenFromDesktop(context);
            for (FolderInfo folder : (Collection<FolderInfo>) folderMap.values()) {
                // Folders of itemType -4 are skipped. When called from the drawer with desktop
                // removal off, only folders in container -200 are checked.
                if (folder.itemType == -4 || drawerFoldersOnly && folder.container != -200L) {
                    continue;
                }
                ArrayList contents = folder.contents;
                ArrayList remaining = new ArrayList<>();
                boolean changed = false;
                for (ShortcutInfo shortcut : (ArrayList<ShortcutInfo>) contents) {
                    try {
                        // A shortcut is hidden if hiddenApps contains its package name or its
                        // flattened component, each followed by ";". A shortcut without a
                        // component throws, is caught, and is left out of the remaining list
                        // without marking the folder as changed.
                        if (!hiddenApps.contains(shortcut.intent.getComponent().getPackageName() + ";")
                                && !hiddenApps.contains(shortcut.intent.getComponent().flattenToString() + ";")) {
                            remaining.add(shortcut.intent.getComponent());
                            continue;
                        }
                        changed = true;
                    } catch (Exception e) {
                    }
                }
                if (changed) {
                    folderIds.add(Integer.valueOf((int) folder.id));
                    folderContents.add(remaining);
                }
            }
            // The two extras are parallel lists: the remaining components at index i belong to the
            // folder id at index i.
            if (!folderIds.isEmpty()) {
                Intent intent = new Intent("com.teltenia.launcher.ACTION_HIDE_APPS_CHANGE");
                intent.putIntegerArrayListExtra("extra_hide_apps_change_folder_ids", folderIds);
                intent.putExtra("extra_hide_apps_change_folder_contents", folderContents);
                context.sendBroadcast(intent);
            }
        }
    }

    static void postOnModelWithFlag(LauncherModel model, Runnable runnable, int flag) {
        model.postToLoaderThread(runnable);
    }

    /**
     * Posts the sync of the model lists for this item to the loader thread, with the caller's
     * stack trace for checkItemInfoLocked.
     */
    static void updateItemArrays(ItemInfo item) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        long itemId = item.id;
        runOnLoaderThread(new ModelItemRunnable(itemId, item, stackTrace));
    }

    static void updateItemArraysInternal(ItemInfo item, long itemId, StackTraceElement[] stackTrace) {
        if (item == null) {
            return;
        }
        synchronized (LauncherModel.lock) {
            checkItemInfoLocked(itemId, item, stackTrace);
            long container = item.container;
            // Containers -100 and -101 are not folders, so only other containers are looked up in
            // folders. A missing folder is only logged.
            if (container != -100L && container != -101L && folders != null && !folders.containsKey(container)) {
                Log.e("Launcher.Model",
                        "item: " + item + " container being set to: " + item.container
                                + ", not in the list of folders");
            }
            // The entry in itemsById is used, not the passed item. Items moved out of containers
            // -100 and -101 leave allItems. Items in those containers with type -4, 0, 1 or 2 are
            // added once.
            if (LauncherModel.itemsById != null && allItems != null) {
                ItemInfo modelItem = (ItemInfo) LauncherModel.itemsById.get(itemId);
                if (modelItem != null) {
                    long modelContainer = modelItem.container;
                    if (modelContainer != -100L && modelContainer != -101L) {
                        allItems.remove(modelItem);
                    } else {
                        int itemType = modelItem.itemType;
                        if ((itemType == -4 || itemType == 0 || itemType == 1 || itemType == 2)
                                && !allItems.contains(modelItem)) {
                            allItems.add(modelItem);
                        }
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Returns true when a favorites row has exactly this title and the intent in its toUri(0)
     * form. A query failure is reported and gives false.
     */
    static boolean shortcutExists(Context context, String title, Intent intent) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = FavoritesContract.FAVORITES_CONTENT_URI;
        String[] projection = new String[2];
        boolean result = false;
        projection[0] = "title";
        projection[1] = "intent";
        Cursor cursor = contentResolver.query(uri, projection, "title=? and intent=?",
                new String[]{title, intent.toUri(0)}, null);
        try {
            result = cursor.moveToFirst();
        } catch (Exception e) {
            ErrorReporter.report(context, "LauncherModel.shortcutExists " + e.getMessage());
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Marks the cells of items in container -100 on the given screen, then asks CellLayout for a
     * free 1x1 cell, written into xy. The grid is rowCount wide in x and columnCount tall in y.
     * Spans are clipped to the grid, so an item at cellX 3 with spanX 2 in a 4-wide grid marks
     * only x = 3. An item with a negative cellX or cellY marks nothing.
     */
    static boolean findNextAvailableIconSpaceInScreen(ArrayList items, int[] xy, long screen) {
        int[] dimensions = new int[2];
        DeviceProfile profile = CommonUtils.getLauncherComponent();
        int xCount = (int) profile.rowCount;
        dimensions[0] = xCount;
        int yCount = (int) profile.columnCount;
        dimensions[1] = yCount;
        boolean[][] occupied = (boolean[][]) Array.newInstance(boolean.class, dimensions);
        for (int index = 0; index < items.size(); index++) {
            ItemInfo item = (ItemInfo) items.get(index);
            if (item.container == -100L && item.screenId == screen) {
                int cellX = item.cellX;
                int cellY = item.cellY;
                int spanX = item.spanX;
                int spanY = item.spanY;
                for (int x = cellX; x >= 0 && x < cellX + spanX && x < xCount; x++) {
                    for (int y = cellY; y >= 0 && y < cellY + spanY && y < yCount; y++) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        return CellLayout.findVacantCell(xy, 1, 1, xCount, yCount, occupied);
    }

    /**
     * Returns the iconResource column of the row with this id, or null when no row matches or
     * reading fails.
     */
    static String getIconResource(Context context, long id) {
        Cursor cursor = context.getContentResolver().query(FavoritesContract.FAVORITES_CONTENT_URI, null, "_id=?",
                new String[]{String.valueOf(id)}, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("iconResource"));
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the position, span and type of every favorites row. Spans below 1 are raised to 1, so
     * every item covers at least one cell. If reading fails partway, the list is cleared and
     * returned empty.
     */
    static ArrayList getItemsInLocalCoordinates(Context context) {
        ArrayList items = new ArrayList<>();
        Cursor cursor = context.getContentResolver()
                .query(FavoritesContract.FAVORITES_CONTENT_URI,
                        new String[]{"itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY"}, null,
                        null, null);
        int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
        int containerIndex = cursor.getColumnIndexOrThrow("container");
        int screenIndex = cursor.getColumnIndexOrThrow("screen");
        int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
        int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
        int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
        int spanYIndex = cursor.getColumnIndexOrThrow("spanY");
        try {
            while (cursor.moveToNext()) {
                ItemInfo item = new ItemInfo();
                item.cellX = cursor.getInt(cellXIndex);
                item.cellY = cursor.getInt(cellYIndex);
                item.spanX = Math.max(1, cursor.getInt(spanXIndex));
                item.spanY = Math.max(1, cursor.getInt(spanYIndex));
                item.container = cursor.getInt(containerIndex);
                item.itemType = cursor.getInt(itemTypeIndex);
                item.screenId = cursor.getInt(screenIndex);
                items.add(item);
            }
        } catch (Exception e) {
            items.clear();
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Rewrites all of the item's fields, not only its position.
     */
    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.writeValues(values);
        item.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        updateItemInDatabaseHelper(context, values, item);
    }

    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX,
            int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = context instanceof Launcher && screenId < 0L && container == -101L
                ? ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY) : screenId;
        ContentValues values = new ContentValues();
        values.put("container", Long.valueOf(item.container));
        values.put("cellX", Integer.valueOf(item.cellX));
        values.put("cellY", Integer.valueOf(item.cellY));
        values.put("screen", Long.valueOf(item.screenId));
        updateItemInDatabaseHelper(context, values, item);
        // Posted after the update, so on the loader thread it runs after the database write it
        // follows.
        runOnLoaderThread(new ItemMovedRunnable(item, container, context));
    }

    /**
     * Runs at once when already on the loader thread, so code there never waits on its own queue.
     * Any other thread posts to the Handler.
     */
    private static void runOnLoaderThread(Runnable runnable) {
        if (loaderThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            loaderHandler.post(runnable);
        }
    }

    /**
     * True only for itemType 0 shortcuts whose intent has the MAIN action and a component. The
     * intent must not be null.
     */
    public static boolean isShortcutInfoUpdateable(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            Intent intent = info.intent;
            ComponentName component = intent.getComponent();
            if (info.itemType == 0 && "android.intent.action.MAIN".equals(intent.getAction()) && component != null) {
                return true;
            }
        }
        return false;
    }

    static FolderInfo getOrCreateFolder(HashMap folderMap, long id) {
        FolderInfo folderInfo = (FolderInfo) folderMap.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folderMap.put(id, folderInfo);
        }
        return folderInfo;
    }

    /**
     * The Collator follows the default locale at the time of the call, so a comparator obtained
     * earlier keeps the old locale's order.
     */
    public static final Comparator getCollatorComparator() {
        Collator collator = Collator.getInstance();
        return new LabelComparator(collator);
    }

    public static Comparator getFolderItemComparator() {
        return new AppInfoComparator(Collator.getInstance());
    }

    public static final Comparator getTitleComparator() {
        Collator collator = Collator.getInstance();
        return new TitleComparator(null);
    }

    public static Looper getLoaderLooper() {
        return loaderThread.getLooper();
    }

    void forceReload() {
        resetLoaderState(true, true);
        reloadIfNeeded();
    }

    /**
     * Returns the position of the id in screenIds. A null or unknown id returns 0, the same as the
     * first screen.
     */
    public int getScreenIndex(Long screenId) {
        for (int index = 0; index < screenIds.size(); index++) {
            if (screenId != null && screenId.equals(screenIds.get(index))) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Decodes the icon blob and normalizes it. A null blob or any other exception gives null.
     */
    Bitmap getIconFromCursor(Cursor cursor, int iconIndex, Context context) {
        byte[] data = cursor.getBlob(iconIndex);
        try {
            return FeatureFlags.getNormalizedIcon(context, BitmapFactory.decodeByteArray(data, 0, data.length));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads one folder row by id into the matching folder map entry: itemType -4 goes through
     * getOrCreateSpecialFolder, and 2 through getOrCreateFolder. It returns null when no row
     * matches. An iconType of 2 marks the icon as custom and decodes the stored bitmap.
     */
    FolderInfo getFolderById(Context context, HashMap folderMap, long id) {
        Cursor cursor = context.getContentResolver()
                .query(FavoritesContract.FAVORITES_CONTENT_URI, null, "_id=? and (itemType=? or itemType=? or itemType=?)",
                        new String[]{String.valueOf(id), String.valueOf(2), String.valueOf(-4)}, null);
        FolderInfo folderInfo;
        try {
            boolean found = cursor.moveToFirst();
            folderInfo = null;
            if (!found) {
                return null;
            }
            int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int containerIndex = cursor.getColumnIndexOrThrow("container");
            int screenIndex = cursor.getColumnIndexOrThrow("screen");
            int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
            int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
            int iconTypeIndex = cursor.getColumnIndexOrThrow("iconType");
            int iconIndex = cursor.getColumnIndexOrThrow("icon");
            int itemType = cursor.getInt(itemTypeIndex);
            if (itemType != -4) {
                if (itemType == 2) {
                    folderInfo = getOrCreateFolder(folderMap, id);
                }
            } else {
                folderInfo = getOrCreateSpecialFolder(folderMap, id);
            }
            folderInfo.title = cursor.getString(titleIndex);
            folderInfo.id = id;
            folderInfo.container = cursor.getInt(containerIndex);
            folderInfo.screenId = cursor.getInt(screenIndex);
            folderInfo.cellX = cursor.getInt(cellXIndex);
            folderInfo.cellY = cursor.getInt(cellYIndex);
            folderInfo.customIcon = false;
            if (cursor.getInt(iconTypeIndex) == 2) {
                folderInfo.customIcon = true;
                folderInfo.iconBitmap = getIconFromCursor(cursor, iconIndex, context);
            }
        } finally {
            cursor.close();
        }
        return folderInfo;
    }

    /**
     * Builds a shortcut from the extras of a shortcut-install intent. The icon is taken in this
     * order: the bitmap extra, then the icon resource extra, then the caller's fallbackIcon, then
     * getFallbackIcon. Only the last sets usingFallbackIcon. Without an intent extra it returns
     * null.
     */
    ShortcutInfo infoFromShortcutIntent(Context context, Intent data, Bitmap fallbackIcon) {
        Intent intent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String name = data.getStringExtra("android.intent.extra.shortcut.NAME");
        Parcelable bitmap = data.getParcelableExtra("android.intent.extra.shortcut.ICON");
        if (intent == null) {
            Log.e("Launcher.Model", "Can't construct ShorcutInfo with null intent");
            return null;
        }
        boolean customIcon = false;
        Bitmap icon;
        Intent.ShortcutIconResource iconResource;
        if (bitmap != null && bitmap instanceof Bitmap) {
            icon = FeatureFlags.getNormalizedIcon(context, FeatureFlags.createIconBitmap(new FastBitmapDrawable((Bitmap) bitmap), context));
            customIcon = true;
            iconResource = null;
        } else {
            Parcelable extra = data.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
            if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                iconResource = null;
                try {
                    // iconResource is assigned before the resource lookup, so it stays on the
                    // shortcut even when loading the drawable throws.
                    iconResource = (Intent.ShortcutIconResource) extra;
                    Resources resources = context.getPackageManager()
                            .getResourcesForApplication(iconResource.packageName);
                    int identifier = resources.getIdentifier(iconResource.resourceName, null, null);
                    icon = FeatureFlags.getNormalizedIcon(context, FeatureFlags.createIconBitmap(iconHelper.getDrawableForResource(resources, identifier), context));
                } catch (Exception e) {
                    CommonUtils.concatStrObj("Could not load shortcut icon: ", extra);
                    icon = null;
                }
            } else {
                icon = null;
                iconResource = null;
            }
        }
        ShortcutInfo info = new ShortcutInfo();
        if (icon == null) {
            if (fallbackIcon == null) {
                fallbackIcon = getFallbackIcon();
                info.usingFallbackIcon = true;
            }
        } else {
            fallbackIcon = icon;
        }
        info.setIcon(fallbackIcon);
        info.title = name;
        info.intent = intent;
        info.customIcon = customIcon;
        info.iconResource = iconResource;
        return info;
    }

    /**
     * Uses the current user with no cursor, so the activity must resolve for a shortcut to be
     * returned.
     */
    public ShortcutInfo getShortcutInfo(PackageManager manager, Intent intent, Context context) {
        return getShortcutInfoForUser(manager, intent, UserCompat.myUser(), context, null, -1, -1, false, false);
    }

    /**
     * Resolves the launcher activity for the intent's component under this user. If it resolves,
     * or allowMissingTarget is set, it builds an itemType 0 shortcut with the icon helper's icon.
     * If the helper reports that icon as its cached bitmap and a cursor is given, the stored icon
     * is used, or the default bitmap when the stored one cannot be read. The title falls back to
     * the cursor's title, then the class name. A null user, a missing component or an unresolved
     * activity returns null.
     */
    public ShortcutInfo getShortcutInfoForUser(PackageManager manager, Intent intent, UserCompat user,
            Context context, Cursor cursor, int iconIndex, int titleIndex, boolean allowMissingTarget,
            boolean useLowResIcon) {
        if (user == null) {
            return null;
        }
        ComponentName componentName = intent.getComponent();
        StringBuilder builder;
        String message;
        if (componentName == null) {
            builder = new StringBuilder();
            message = "Missing component found in getShortcutInfo: ";
        } else {
            Intent newIntent = new Intent(intent.getAction(), null);
            newIntent.addCategory("android.intent.category.LAUNCHER");
            newIntent.setComponent(componentName);
            LauncherActivityInfoCompat activityInfo = profileHelper.resolveActivity(newIntent, user);
            if (activityInfo != null || allowMissingTarget) {
                ShortcutInfo info = new ShortcutInfo();
                iconHelper.fillIconInfo(info, componentName, activityInfo, user, false, useLowResIcon);
                IconCache2 cache = iconHelper;
                if (cache.isCachedBitmap(info.getIcon(cache), user) && cursor != null) {
                    Bitmap icon = FeatureFlags.decodeIconFromCursor(cursor, iconIndex, context);
                    info.setIcon(icon == null ? iconHelper.getDefaultBitmap(user) : icon);
                }
                if (info.title == null && cursor != null) {
                    info.title = cursor.getString(titleIndex);
                }
                if (info.title == null) {
                    info.title = componentName.getClassName();
                }
                info.itemType = 0;
                return info;
            }
            builder = new StringBuilder();
            message = "Missing activity found in getShortcutInfo: ";
        }
        builder.append(message).append(componentName).toString();
        return null;
    }

    /**
     * Saves the item when its current icon differs from the stored bytes. Null bytes, or bytes
     * that fail to decode, also lead to a save, because needSave stays true.
     */
    void saveIconIfChanged(Context context, ShortcutInfo info, byte[] data) {
        boolean needSave = true;
        if (data != null) {
            try {
                needSave = !BitmapFactory.decodeByteArray(data, 0, data.length).sameAs(info.getIcon(iconHelper));
            } catch (Exception e) {
            }
        }
        if (needSave) {
            CommonUtils.concatStrObj("going to save icon bitmap for info=", info);
            updateItemInDatabase(context, info);
        }
    }

    /**
     * Works on a copy, so the caller's list is left unchanged and later changes to it do not reach
     * the posted write. Negative screen ids are dropped before the write.
     */
    void updateWorkspaceScreenOrder(Context context, ArrayList screens) {
        ArrayList screensCopy = new ArrayList<>(screens);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = WorkspaceScreensUriHolder.WORKSPACE_SCREENS_URI;
        Iterator iterator = screensCopy.iterator();
        while (iterator.hasNext()) {
            if ((Long) iterator.next() < 0L) {
                iterator.remove();
            }
        }
        runOnLoaderThread(new UpdateScreensRunnable(this, contentResolver, uri, screensCopy));
    }

    public void addAndBindAddedWorkspaceItems(Context context, ArrayList addedItems, Callbacks callbacks,
            ArrayList addedExtras) {
        // Both lists must be non-null. When both are empty, nothing is posted.
        if (addedItems.isEmpty() && addedExtras.isEmpty()) {
            return;
        }
        runOnLoaderThread(new AddAndBindItemsRunnable(this, context, addedItems, addedExtras, callbacks));
    }

    public void addAndBindWorkspaceItems(Context context, ArrayList addedItems, ArrayList addedExtras) {
        WeakReference<Callbacks> callbacksRef = this.callbacks;
        addAndBindAddedWorkspaceItems(context, addedItems, callbacksRef != null ? callbacksRef.get() : null,
                addedExtras);
    }

    void enqueuePackageUpdated(AppChangeTask task) {
        // Always posted, even on the loader thread, so the package change runs after the task that
        // is currently running.
        loaderHandler.post(task);
    }

    /** Hands the loaded apps to the application, where the search screen finds them. */
    static void handAppsToSearch(Context context, List<AppInfo> apps) {
        // Each AppItem takes the title as a string (null stays null), the icon bitmap wrapped as a
        // drawable, the intent and the package name. The whole list then replaces the
        // application's item list.
        ArrayList<AppItem> items = new ArrayList<AppItem>();
        for (AppInfo app : apps) {
            AppItem item = new AppItem();
            item.label = app.title == null ? null : app.title.toString();
            item.icon = new BitmapDrawable(context.getResources(), app.iconBitmap);
            item.intent = app.intent;
            item.packageName = app.componentName.getPackageName();
            items.add(item);
        }
        ((LauncherApplication) context.getApplicationContext()).setItemList(items);
    }

    /**
     * Resets loadFinished and replaces the callbacks reference under callbacksLock. startLoader
     * does nothing until this has given it a live Callbacks.
     */
    public void initialize(Callbacks callbacks) {
        loadFinished = false;
        synchronized (callbacksLock) {
            this.callbacks = new WeakReference<>(callbacks);
            return;
        }
    }

    public void scheduleCallbacksTask(Callbacks callbacks, boolean forceBind) {
        runOnLoaderThread(new CallbacksTask(this, forceBind, callbacks));
    }

    /**
     * On add, the app label is converted by PinyinConverter.toPinyin, tokenized, and each token is
     * added to LabelIndex under the label and package. An unknown package, or one without
     * application info, adds nothing. On remove, every entry for the package is dropped.
     */
    public void updateAppLabelTags(boolean add, Context context, String packageName) {
        if (add) {
            PackageManager packageManager = context.getPackageManager();
            int index = 0;
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                return;
            }
            String label = (String) applicationInfo.loadLabel(packageManager);
            ArrayList tokens = LabelTokenizer.tokenize(com.teltenia.launcher.util.PinyinConverter.getInstance().toPinyin(label).toString().trim());
            for (; index < tokens.size(); index++) {
                LabelIndex.getInstance(context).add(label, packageName, (String) tokens.get(index));
            }
        } else {
            LabelIndex.getInstance(context).remove(packageName);
        }
    }

    /**
     * Queues the stored icon bytes, keyed by the shortcut, only when external storage is removable
     * and the icon is neither custom nor a fallback. The return value tells whether it was queued.
     */
    boolean queueIconToBeChecked(HashMap cache, ShortcutInfo info, Cursor cursor, int iconIndex) {
        if (!externalStorageRemovable) {
            return false;
        }
        if (!info.customIcon && !info.usingFallbackIcon) {
            cache.put(info, cursor.getBlob(iconIndex));
            return true;
        }
        return false;
    }

    void bindPendingCallbacks() {
        // Moves every held-back callback into taskQueue under id 1, then clears the list so none
        // is queued twice.
        if (!pendingCallbacks.isEmpty()) {
            for (Runnable runnable : pendingCallbacks) {
                taskQueue.enqueue(runnable, 1);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * The four app lists are dumped in a fixed order, then the current load's own state if a load
     * exists.
     */
    public void dumpState() {
        CommonUtils.newBuilderOf("mCallbacks=").append(callbacks).toString();
        AppInfo.dumpApplicationInfoList("Launcher.Model", "mAllAppsList.data", allAppsList.data);
        AppInfo.dumpApplicationInfoList("Launcher.Model", "mAllAppsList.added", allAppsList.added);
        AppInfo.dumpApplicationInfoList("Launcher.Model", "mAllAppsList.removed", allAppsList.removed);
        AppInfo.dumpApplicationInfoList("Launcher.Model", "mAllAppsList.modified", allAppsList.modified);
        LoaderTask task = this.loaderTask;
        if (task != null) {
            task.dumpState();
        }
    }

    /**
     * Rebuilds desktopFolders from folders, keeping the entries with container -200. It iterates a
     * copy, so changes to folders during the loop do not disturb it.
     */
    void rebuildFolderIndex() {
        this.desktopFolders.clear();

        Map<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        folders.putAll(this.folders);
        for (long id : folders.keySet()) {
            FolderInfo folderInfo = folders.get(id);
            if (folderInfo != null && folderInfo.container == -200) {

                desktopFolders.put(id, folderInfo);
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("folders map size=");
        builder.append(desktopFolders.size());
    }

    /**
     * Blocks the caller until the loader thread reaches the posted waiter. Because the waiter's
     * monitor is held while it is posted, a notify made under that monitor cannot come before wait
     * starts. Notifying loaderTask wakes it if it is waiting, so the queue can move on to the
     * waiter. An interrupt does not end the wait; it is retried. findNextAvailableIconSpace calls
     * this only off the loader thread.
     */
    public void flushWorkerThread() {
        flushingWorkerThread = true;
        LoaderUnlockRunnable waiter = new LoaderUnlockRunnable(this);
        synchronized (waiter) {
            runOnLoaderThread(waiter);
            if (loaderTask != null) {
                synchronized (loaderTask) {
                    loaderTask.notify();
                }
            }
            boolean success = false;
            while (!success) {
                try {
                    waiter.wait();
                    success = true;
                } catch (InterruptedException e) {
                }
            }
            return;
        }
    }

    /**
     * Returns a bitmap derived from the default icon made in the constructor.
     */
    public Bitmap getFallbackIcon() {
        return Bitmap.createBitmap(defaultIcon);
    }

    public boolean isWorkspaceLoaded() {
        return this.workspaceLoaded;
    }

    /**
     * Without a current load, nothing is loading; otherwise the load reports whether its workspace
     * part is running.
     */
    boolean isLoading() {
        synchronized (callbacksLock) {
            // Loading is in progress
            if (loaderTask != null) {
                return loaderTask.isLoadingWorkspace();
            } else {
                // if loaderTask is not in progress, we are definitely not
                // loading.
                return false;
            }
        }
    }

    /**
     * Starts a full, non-launching load, with no synchronous page, only when live callbacks exist
     * and setLoadOnResume() returns false.
     */
    public void reloadIfNeeded() {
        boolean needsReload = false;
        WeakReference<Callbacks> cb = callbacks;
        if (cb != null) {
            Callbacks callbacks = cb.get();
            if (callbacks != null && !callbacks.setLoadOnResume()) {
                needsReload = true;
            }
        }
        if (needsReload) {
            startLoader(false, -1);
        }
    }

    public void stopLoaderTask() {
        synchronized (callbacksLock) {
            if (loaderTask != null) {
                loaderTask.stopLocked();
            }
        }
    }

    /**
     * Clears the pending callbacks and queued tasks, then binds the copied items.
     */
    public void unbindItemInfos() {
        // Must run off the loader thread, so that bindCopiedItems below runs at once instead of
        // being queued.
        if (loaderThread.getThreadId() == Process.myTid()) {
            throw new RuntimeException(
                    "Expected unbindLauncherItemInfos() to be called from the main thread");
        }

        pendingCallbacks.clear();// 挂起的回调
        // Removes only the queued entries with id 1, the ones bindPendingCallbacks added.
        taskQueue.removeById(1);

        bindCopiedItems();
    }

    /**
     * Turns broadcasts into AppChangeTask codes for the loader thread. CHANGED gives 2. ADDED
     * gives 1 for a new install and stays 2 for a replacement. REMOVED gives 3 for an uninstall
     * and is ignored for a replacement. Storage becoming available gives 1 plus a full reload, and
     * becoming unavailable gives 4. A locale change reloads, a configuration change reloads only
     * when the mcc differs, and other actions do nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = "onReceive intent=" + intent;
        String action = intent.getAction();
        AppChangeTask task;
        if (!"android.intent.action.PACKAGE_CHANGED".equals(action)
                && !"android.intent.action.PACKAGE_REMOVED".equals(action)
                && !"android.intent.action.PACKAGE_ADDED".equals(action)) {
            if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                enqueuePackageUpdated(new AppChangeTask(this, 1, packages, UserCompat.myUser()));
                forceReload();
                return;
            }
            if (!"android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                if (!"android.intent.action.LOCALE_CHANGED".equals(action)) {
                    if ("android.intent.action.CONFIGURATION_CHANGED".equals(action)) {
                        Configuration configuration = context.getResources().getConfiguration();
                        if (mcc != configuration.mcc) {
                            CommonUtils.newBuilderOf("Reload apps on config change. curr_mcc:")
                                    .append(configuration.mcc).append(" prevmcc:").append(mcc).toString();
                            forceReload();
                        }
                        mcc = configuration.mcc;
                        return;
                    }
                    if (!"android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED".equals(action)) {
                        "android.search.action.SEARCHABLES_CHANGED".equals(action);
                    }
                    return;
                }
                forceReload();
                return;
            }
            String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            task = new AppChangeTask(this, 4, packages, UserCompat.myUser());
        } else {
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
            // A package event without a package name is ignored before any counter is changed.
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            boolean changed = "android.intent.action.PACKAGE_CHANGED".equals(action);
            int op = 2;
            if (!changed) {
                if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                    if (!replacing) {
                        // Only real uninstalls and installs are counted; replacements are not.
                        LauncherPrefs.incrementOneDayUninstallCount(context);
                        op = 3;
                    } else {
                        op = 0;
                    }
                } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                    if (!replacing) {
                        LauncherPrefs.incrementOneDayInstallCount(context);
                        op = 1;
                    }
                } else {
                    op = 0;
                }
            }
            if (op == 0) {
                return;
            }
            task = new AppChangeTask(this, op, new String[]{packageName}, UserCompat.myUser());
        }
        enqueuePackageUpdated(task);
    }

    /**
     * An icon or name edited in IconEditor: the drawer apps of the component take the new title,
     * and the new icon when one is given, and are bound again.
     */
    public void updateComponentIcon(ComponentName component, Bitmap icon, String title) {
        // Iterates a copy of the app list, so binding or changes to it during the loop do not
        // disturb the scan. The title is set even when it is null, and the icon only when one is
        // given. Apps are rebound only when callbacks are live and at least one app matched.
        ArrayList<AppInfo> updated = new ArrayList<>();
        for (AppInfo app : new ArrayList<AppInfo>(allAppsList.data)) {
            if (component != null && component.equals(app.componentName)) {
                if (icon != null) {
                    app.iconBitmap = icon;
                }
                app.title = title;
                updated.add(app);
            }
        }
        Callbacks cb = callbacks != null ? callbacks.get() : null;
        if (cb != null && !updated.isEmpty()) {
            cb.bindAppsUpdated(null, updated, false);
        }
    }

    /** Drawer sort order 1: the latest installed apps first. */
    public static final Comparator titleComparator = new InstallTimeComparator(true);

    /** Drawer sort order 2: the earliest installed apps first. */
    public static final Comparator appOrderComparator = new InstallTimeComparator(false);
}
