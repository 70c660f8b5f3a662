/*
 * Resolves and caches the bitmap, title and accessibility label shown for each launcher activity
 * or package. The resolved values are kept per user in an in-memory map and in the "icons" table
 * of IconDB. cacheEntry fills a new entry by trying sources in a fixed order: a user-saved custom
 * icon from IconCache, a theme icon file, a theme package drawable, a rendered calendar day, a
 * stored database row, and finally the activity's own icon, which then gets a theme-dependent
 * overlay. updateDatabaseIcons compares stored rows with installed packages, deletes dead rows and
 * hands new or stale activities to IconUpdateTask, which writes rows back through
 * writeIconToDatabase. Most methods that touch the map are synchronized on this instance, but
 * clear and updateEntry lock the map object instead.
 */
package com.teltenia.launcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.compat.LauncherActivityInfoCompat;
import com.teltenia.launcher.compat.ProfileCache;
import com.teltenia.launcher.compat.ProfileHelper;
import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.desktop.IconCache;
import com.teltenia.launcher.graphics.IconHooks;
import com.teltenia.launcher.model.PackageItemInfo;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.ThemeIconLoader;
import com.teltenia.launcher.theme.filter.base.BitmapFilter;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.ComponentKey;

import app.launcher.util.CommonUtils;
import stats.tracking.events.ActivityTracker;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * One instance holds the theme loader, the database helper and the worker handler, so all icon
 * lookups made through it share the same theme state and scratch bitmaps.
 */
public class IconCache2 {

    /**
     * Only the starting capacity of iconCache; the map grows past it as entries are added.
     */
    private static final int INITIAL_ICON_CACHE_CAPACITY = 50;

    /**
     * Used as the message token for workerHandler: updateDatabaseIcons calls
     * removeCallbacksAndMessages(LOCK), which drops only pending work that was posted with this
     * object as its token.
     */
    static final Object LOCK = new Object();
    /**
     * Static, so it is shared by every instance; createCalendarDayBitmap sets it for some layouts
     * and clears it once the weekday text is drawn, making it a one-shot request for the next
     * render.
     */
    public static boolean useWeekdayNames = false;
    /**
     * Key of the most recent entry whose icon was replaced by a rendered calendar day; it stays
     * null until cacheEntry builds such an entry.
     */
    private ComponentKey calendarKey;
    private final Context context;
    private final PackageManager packageManager;

    /**
     * One badged fallback bitmap per user; isCachedBitmap compares by identity, so
     * getDefaultBitmap must keep returning the same stored instance.
     */
    private final HashMap<UserCompat, Bitmap> defaultBitmaps;

    /**
     * Plain HashMap, so it is not thread-safe on its own; most access is inside methods
     * synchronized on this, while clear and updateEntry synchronize on the map itself, which is a
     * different monitor.
     */
    private final HashMap<ComponentKey, CacheEntry> iconCache;
    /**
     * Source of badged icons, badged labels, user profiles and the user serial numbers stored in
     * the profileId column.
     */
    final ProfileCache userManagerCache;
    /**
     * Light and dark fill colours for low-res rows: with a non-zero placeholder, buildIconValues
     * paints the low-res bitmap with this colour before drawing the icon on top of it.
     */
    private final int placeholderColor;
    private final int placeholderColorDark;
    /**
     * Runs requestIcon runnables on the looper returned by LauncherModel.getLoaderLooper.
     */
    Handler workerHandler;
    IconDB iconDatabase;
    /**
     * Scratch bitmap, canvas and paint shared by every low-res row built with a placeholder
     * colour; they are created once, sized from the first icon, and are only touched while holding
     * this instance's lock.
     */
    private Bitmap lowResBitmap;
    private Canvas lowResCanvas;
    private Paint lowResPaint;
    /**
     * Supplies activity lists and intent resolution per user; reloadProfileCache replaces it with
     * a fresh ProfileHelper instance.
     */
    private ProfileHelper profileCache;
    /**
     * Density value passed to getDrawableForDensity and to LauncherActivityInfoCompat.getIcon, not
     * a pixel size.
     */
    private int iconSize;
    /**
     * Makes cacheEntry call fillDefaultComponents on the theme loader only once, before the first
     * lookup by component name.
     */
    private boolean themeLoaded;
    private ThemeIconLoader themeManager;
    /**
     * themePackage selects the overlay in applyIconOverlay and the theme-directory exclusion
     * lists; themeIconDir names the subdirectory that loadThemeDrawable searches for .png files.
     */
    private String themePackage;
    private String themeIconDir;
    /**
     * Set to true whenever the theme maps a component to a drawable name, and set back to false
     * only when a saved custom icon is loaded, so its value carries over between lookups.
     */
    public boolean themeIconFound = false;
    /**
     * RGB_565 decoding for low-res blobs uses half the memory of ARGB_8888 but keeps no alpha;
     * full-res blobs are decoded with default options.
     */
    private final BitmapFactory.Options decodeOptions;
    final IconCacheLock mutex;
    /**
     * Its systemState string is written with every row; updateDatabaseIcons treats a row whose
     * stored state differs as stale.
     */
    private final IconProvider iconProvider;

    /**
     * Theme setup runs in a try block whose exceptions are swallowed, so any theme field not
     * reached before a failure keeps its default value.
     */
    public IconCache2(Context context) {
        mutex = new IconCacheLock();
        defaultBitmaps = new HashMap<>();
        iconCache = new HashMap<>(INITIAL_ICON_CACHE_CAPACITY);

        try {
            themeManager = new ThemeIconLoader(true);
            themePackage = LauncherPrefs.getThemePackageName(context);
            themeManager.setTheme(context, themePackage);
            themeIconDir = LauncherPrefs.getThemeFileName(context);
        } catch (Exception e) {
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        this.context = context;
        this.packageManager = context.getPackageManager();

        // The configured icon size in dp is converted to pixels for this display, and
        // DeviceProfile.pickDensityDpi maps that to the density used for all drawable loading.
        iconSize = DeviceProfile.pickDensityDpi(DensityUtils.dpToPx(context.getResources().getInteger(R.integer.config_icon_size), context.getResources().getDisplayMetrics()));
        iconDatabase = new IconDB(context);

        // The provider class is named by a string resource and instantiated through FeatureFlags;
        // refreshSystemState runs before any row is built, so systemState is set for the first
        // write.
        IconProvider provider = (IconProvider) FeatureFlags.instantiateFromConfig(IconProvider.class,
                context, R.string.icon_provider_class);
        provider.refreshSystemState(context);
        iconProvider = provider;

        userManagerCache = ProfileCache.getInstance(context);
        profileCache = ProfileHelper.getInstance(context);

        createDefaultBitmap(UserCompat.myUser());
        // Bound to the loader looper so that requestIcon work runs there instead of on the
        // caller's thread.
        workerHandler = new Handler(LauncherModel.getLoaderLooper());
        placeholderColorDark = context.getResources().getColor(
                R.color.quantum_panel_bg_color_dark);
        placeholderColor = context.getResources().getColor(R.color.quantum_panel_bg_color);
        decodeOptions = new BitmapFactory.Options();
        // Only decodeOptions is configured here; buildIconValues chooses its own bitmap configs
        // when it encodes rows.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * Composes an icon with the theme's back, upon and mask drawables, using the title as the
     * lookup key for the theme layers. When the theme has no back drawable, the input is returned
     * unchanged. The theme drawables are cast to BitmapDrawable, and the input icon is copied as a
     * mutable ARGB_8888 bitmap.
     */
    public Drawable applyThemeToIcon(Drawable icon, String title) {
        BitmapDrawable iconBacksideBottom = (BitmapDrawable) themeManager
                .getBackDrawable(title);
        BitmapDrawable folderBitmap = (BitmapDrawable) themeManager.getUponDrawable(title);
        BitmapDrawable iconBase = (BitmapDrawable) themeManager.getIconMask();
        Bitmap finalBitmap;
        BitmapFilter customFilter = themeManager.getIconPack();

        if (iconBacksideBottom != null) {
            Bitmap iconBacksideBottomBitmap = iconBacksideBottom.getBitmap();
            Bitmap folderBitmapBitmap = folderBitmap == null ? null
                    : folderBitmap.getBitmap();

            Bitmap iconBitmapBase = iconBase == null ? null : iconBase
                    .getBitmap();
            Bitmap iconMask;

            // If the input is not a BitmapDrawable, the cast throws and the original icon is
            // returned without any theming.
            try {
                iconMask = ((BitmapDrawable) icon).getBitmap().copy(
                        Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                return icon;
            }

            // composeIcon receives the theme's icon scale; a null result swaps in the system
            // default icon instead.
            finalBitmap = ThemeIconLoader.composeIcon(
                    iconBacksideBottomBitmap, iconMask, folderBitmapBitmap,
                    iconBitmapBase, themeManager.getIconScale());
            if (finalBitmap != null) {
                // The filter works on a same-size copy that is recycled right after use; the
                // bounds start at 0,0, so the draw offsets are zero.
                if (customFilter != null) {
                    Rect bounds = new Rect(0, 0, finalBitmap.getWidth(),
                            finalBitmap.getHeight());
                    Bitmap filteredBitmap = null;
                    if (!finalBitmap.isRecycled()) {
                        // Filter a copy of the composed icon
                        Bitmap.Config config = finalBitmap.getConfig();
                        Bitmap copyBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), config);
                        new Canvas(copyBitmap).drawBitmap(finalBitmap, 0 - bounds.left, 0 - bounds.top, null);
                        filteredBitmap = customFilter.apply(copyBitmap);
                        copyBitmap.recycle();
                    }
                    // If finalBitmap was already recycled, filteredBitmap is still null here, and
                    // that null is what gets wrapped.
                    finalBitmap = filteredBitmap;
                }

                icon = new BitmapDrawable(context.getResources(), finalBitmap);
            } else {
                icon = getDefaultIcon();
            }
        }
        return icon;
    }

    /**
     * Builds a package-level entry keyed by a component made of the package name and
     * CommonUtils.concatStrStr(packageName, "."). The entry is rebuilt when it is missing, or when
     * only a low-res icon is cached and a full one is wanted. The database is tried first, then
     * PackageManager. If the package is not found, an empty entry is returned but not cached, so
     * the next call tries again.
     */
    private CacheEntry getIconEntry(String packageName, UserCompat userInfo, boolean useLowResIcon) {
        ComponentName cn = new ComponentName(packageName, CommonUtils.concatStrStr(packageName, "."));
        ComponentKey cacheKey = new ComponentKey(cn, userInfo);
        CacheEntry iconEntry = iconCache.get(cacheKey);
        if (iconEntry == null || iconEntry.isLowResIcon && !useLowResIcon) {
            iconEntry = new CacheEntry(null);
            boolean entryUpdated = true;
            // Check the DB first.
            if (!loadEntryFromDatabase(cacheKey, iconEntry, useLowResIcon)) {
                try {
                    // Flags are 0 for the current user; for other profiles
                    // GET_UNINSTALLED_PACKAGES is passed.
                    int flags = UserCompat.myUser().equals(userInfo) ? 0
                            : PackageManager.GET_UNINSTALLED_PACKAGES;
                    PackageInfo info = packageManager.getPackageInfo(packageName, flags);
                    if (info.applicationInfo == null) {
                        throw new PackageManager.NameNotFoundException("ApplicationInfo is null");
                    }
                    // The application icon is badged for the user before it is turned into a
                    // bitmap, so the cached icon and the stored row both carry the badge.
                    iconEntry.icon = FeatureFlags.createIconBitmap(userManagerCache.getBadgedIcon(info.applicationInfo.loadIcon(packageManager), userInfo), context);
                    iconEntry.title = info.applicationInfo.loadLabel(packageManager);
                    iconEntry.contentDescription = userManagerCache.getBadgedLabel(iconEntry.title, userInfo);
                    iconEntry.isLowResIcon = false;
                    // The row is written with the dark placeholder colour, so its low-res column
                    // is drawn into the shared RGB_565 scratch bitmap.
                    putIconValues(buildIconValues(iconEntry.icon, iconEntry.title.toString(), placeholderColorDark), cacheKey.componentName, info, userManagerCache.getSerialNumberForUser(userInfo));
                } catch (PackageManager.NameNotFoundException e) {
                    entryUpdated = false;
                }
            }
            if (entryUpdated) {
                iconCache.put(cacheKey, iconEntry);
            }
        }
        return iconEntry;
    }

    /**
     * Reads at most one row for the component and user serial. It returns true on any hit, even
     * when the blob is null or cannot be decoded: that exception is caught and icon is left null.
     * The low-res column is decoded with the RGB_565 options, the full column with defaults.
     */
    private boolean loadEntryFromDatabase(ComponentKey cacheKey, CacheEntry entry, boolean useLowResIcon) {
        Cursor c = iconDatabase.getReadableDatabase().query(
                "icons",
                new String[]{useLowResIcon ? "icon_low_res" : "icon", "label"},
                "componentName = ? AND profileId = ?",
                new String[]{cacheKey.componentName.flattenToString(),
                        Long.toString(userManagerCache.getSerialNumberForUser(cacheKey.user))}, null,
                null, null);
        try {
            if (c.moveToNext()) {
                BitmapFactory.Options opts = useLowResIcon ? decodeOptions : null;
                byte[] data = c.getBlob(0);
                Bitmap bmp = null;
                try {
                    bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                } catch (Exception e) {
                }
                entry.icon =  bmp;
                entry.isLowResIcon = useLowResIcon;
                // The stored label is used only when the caller has not already set a title; for
                // example, cacheEntry may have set a saved custom name first.
                if (entry.title == null) {
                    entry.title = c.getString(1);
                }
                if (entry.title == null) {
                    entry.title = "";
                    entry.contentDescription = "";
                } else {
                    entry.contentDescription = userManagerCache.getBadgedLabel(entry.title, cacheKey.user);
                }
                return true;
            }
        } finally {
            // The cursor is closed in finally, so it is also released when decoding or badging
            // throws.
            c.close();
        }
        return false;
    }

    /**
     * Resolves a drawable without touching the cache. A saved custom icon comes first, trying
     * IconCache.loadIcon and then loadLegacyIcon. Next comes a theme drawable named by
     * findCalendarIcon, then the activity's own icon. Only findCalendarIcon is consulted here, not
     * getDrawableName as in cacheEntry.
     */
    public Drawable getIconForResolveInfo(ResolveInfo info) {
        ComponentName cn = LauncherModel.getComponentNameFromResolveInfo(info);
        String title = themeManager.findCalendarIcon(cn.toString());
        Drawable icon = null;
        String componentToString = cn.getPackageName();
        String className = cn.getClassName();
        String iconName = IconCache.getInstance(context).getStoredIconName(
                componentToString, className);
        if (iconName != null) {
            // A stored custom icon takes precedence.
            Bitmap iconReal = IconCache.loadIcon(componentToString, className);
            if (iconReal == null) {
                iconReal = IconCache.loadLegacyIcon(componentToString, className);
            }

            if (iconReal != null) {
                icon = new BitmapDrawable(
                        context.getResources(),
                        iconReal);
                return icon;
            }
        }

        if (title != null) {
            // If the theme package is not installed, themeResources stays null and
            // getDrawableFromPackage returns null, so the activity icon is used.
            Resources themeResources = null;
            String pkgName = themeManager.getPackageName();
            try {
                themeResources = packageManager.getResourcesForApplication(pkgName);
            } catch (PackageManager.NameNotFoundException e) {
            }

            icon = getDrawableFromPackage(themeResources, pkgName, title);
        }

        if (icon == null) {
            icon = getIconForActivity(info.activityInfo);
        }
        return icon;
    }

    /**
     * When activityInfo is null, the user comes from appInfo. isAllApps is passed as cacheEntry's
     * low-res switch: true accepts a cached or stored low-res icon. A null entry icon is replaced
     * with the user's shared default bitmap.
     */
    public synchronized void fillAppInfoIcon(AppInfo appInfo, LauncherActivityInfoCompat activityInfo,
                                             boolean isAllApps) {
        // Without activity info, use the app's own user.
        UserCompat user = activityInfo == null ? appInfo.user : activityInfo
                .getUser();
        CacheEntry entry = cacheEntry(appInfo.componentName, activityInfo, user, false,
                isAllApps);
        appInfo.title = FeatureFlags.trimText(entry.title);
        appInfo.iconBitmap = entry.icon == null ? getDefaultBitmap(user) : entry.icon;
        appInfo.contentDescription = entry.contentDescription;
        appInfo.usingLowResIcon = entry.isLowResIcon;
    }

    /**
     * usingFallbackIcon checks entry.icon itself, not what setIcon received, so it is true only
     * when the cached entry holds the default bitmap instance. cacheEntry puts that instance there
     * when it has no activity info and nothing else loads.
     */
    public synchronized void fillIconInfo(ShortcutInfo iconInfo,
                                          ComponentName componentName, LauncherActivityInfoCompat activityInfo,
                                          UserCompat userInfo, boolean replaceLabel, boolean isAllApps) {
        CacheEntry entry = cacheEntry(componentName, activityInfo, userInfo, replaceLabel, isAllApps);
        iconInfo.setIcon(entry.icon == null ? getDefaultBitmap(userInfo) : entry.icon);
        iconInfo.title = FeatureFlags.trimText(entry.title);
        iconInfo.usingFallbackIcon = isCachedBitmap(entry.icon, userInfo);
        iconInfo.usingLowResIcon = entry.isLowResIcon;
    }

    /**
     * Encodes the icon as PNG along with its label, the provider's system state and a low-res PNG.
     * A placeholder of 0 scales the icon to a fifth of its size with filtering: for example
     * 192x192 becomes 38x38 by integer division. An icon narrower or shorter than 5 pixels gives a
     * zero dimension, which Bitmap rejects with an exception.
     */
    private ContentValues buildIconValues(Bitmap icon,
                                          String label, int placeholderPixel) {
        ContentValues values = new ContentValues();
        values.put("icon", FeatureFlags.bitmapToPng(icon));
        values.put("label", label);
        values.put("system_state", iconProvider.systemState);

        // Update low-res icon
        if (placeholderPixel == 0) {
            Bitmap lowResBitmap = Bitmap.createScaledBitmap(icon,
                    icon.getWidth() / 5, icon.getHeight() / 5, true);
            values.put("icon_low_res", FeatureFlags.bitmapToPng(lowResBitmap));
        } else {
            // A non-zero placeholder draws into the shared scratch bitmap. It is sized from the
            // first icon ever seen, so a 200px first icon fixes it at 40x40, and later icons of
            // any size are scaled into 40x40. Because RGB_565 has no alpha, transparent icon areas
            // show the placeholder colour.
            synchronized (IconCache2.this) {
                if (this.lowResBitmap == null) {
                    lowResBitmap = Bitmap.createBitmap(icon.getWidth() / 5,
                            icon.getHeight() / 5, Bitmap.Config.RGB_565);
                    lowResCanvas = new Canvas(lowResBitmap);
                    lowResPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                            | Paint.FILTER_BITMAP_FLAG);
                }
                lowResCanvas.drawColor(placeholderPixel);
                lowResCanvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(),
                                icon.getHeight()),
                        new Rect(0, 0, lowResBitmap.getWidth(),
                                lowResBitmap.getHeight()), lowResPaint);
                values.put("icon_low_res",
                        FeatureFlags.bitmapToPng(lowResBitmap));
            }
        }

        return values;
    }

    /**
     * Matches stored rows with installed activities for each user profile and schedules any
     * rewrites. For example, take rows for A (version 1) and B, with A now at version 2 and C
     * newly installed: A is queued for update, B's row is deleted because its package is gone, and
     * C has no row, so it is queued for insertion.
     */
    public void updateDatabaseIcons(Set ignorePackages) {
        // Pending work posted with the LOCK token is cancelled first, so a scan already queued
        // from an earlier call does not run alongside this one.
        workerHandler.removeCallbacksAndMessages(LOCK);
        iconProvider.refreshSystemState(context);

        for (UserCompat user : (List<UserCompat>) userManagerCache
                .getUserProfiles()) {
            final List installedIcons = profileCache
                    .getActivityList(null, user);
            if (installedIcons == null || installedIcons.isEmpty()) {
                break;
            }
            // Packages in ignorePackages keep their rows even when missing, but only for the
            // current user; other profiles use an empty set.
            Set ignore;
            if (UserCompat.myUser().equals(user)) {
                ignore = ignorePackages;
            } else {
                ignore = Collections.emptySet();
            }
            long userSerial = userManagerCache.getSerialNumberForUser(user);
            PackageManager pm = context.getPackageManager();
            HashMap<String, PackageInfo> packageInfos = new HashMap<>();
            // The package list comes from the context's PackageManager with
            // MATCH_UNINSTALLED_PACKAGES, not from a per-user query, and every profile is checked
            // against it.
            for (PackageInfo app : pm
                    .getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
                packageInfos.put(app.packageName, app);
            }

            // Starts with every activity when the theme has no mask and a scale of 1, excluding
            // those with a calendar icon name. Each activity that has a row is removed in the loop
            // below, so what remains are activities needing a new row. When the theme does have a
            // mask or scale, the map stays empty, so stale rows are deleted rather than rewritten
            // and no new rows are queued.
            HashMap<ComponentName, LauncherActivityInfoCompat> notInstall = new HashMap<>();
            for (LauncherActivityInfoCompat ri : (List<LauncherActivityInfoCompat>) installedIcons) {
                if (themeManager == null || !themeManager.hasIconMask()
                        && themeManager.getIconScale() == 1.0f) {
                    String cname = null;
                    try {
                        cname = themeManager.findCalendarIcon(ri.getComponentName()
                                .toString());
                    } catch (Exception ex) {
                    }
                    if (TextUtils.isEmpty(cname)) {
                        notInstall.put(ri.getComponentName(), ri);
                    }
                }
            }

            Cursor c = iconDatabase.getReadableDatabase().query("icons",
                    new String[]{"rowid", "componentName", "lastUpdated",
                            "version", "system_state"}, "profileId = ? ",
                    new String[]{Long.toString(userSerial)}, null, null, null);

            final int indexComponent = c.getColumnIndex("componentName");
            final int indexLastUpdate = c.getColumnIndex("lastUpdated");
            final int indexVersion = c.getColumnIndex("version");
            final int rowIndex = c.getColumnIndex("rowid");
            final int systemStateIndex = c.getColumnIndex("system_state");

            HashSet<Integer> itemsToRemove = new HashSet<>();
            Stack<LauncherActivityInfoCompat> itemsToUpdate = new Stack<>();

            while (c.moveToNext()) {
                String cn = c.getString(indexComponent);
                ComponentName component = ComponentName
                        .unflattenFromString(cn);

                PackageInfo info = packageInfos.get(component
                        .getPackageName());
                if (info == null) {
                    // A row whose package is missing is removed from memory and collected for
                    // deletion, unless its package is ignored; in both cases no further checks
                    // apply.
                    if (!ignore.contains(component.getPackageName())) {
                        removeIconEntry(component, user);
                        itemsToRemove.add(c.getInt(rowIndex));
                    }
                    continue;
                }
                // Entries of packages with this flag set are left untouched.
                if ((info.applicationInfo.flags & 0x1000000) != 0) {
                    continue;
                }
                long updateTime = c.getLong(indexLastUpdate);
                int version = c.getInt(indexVersion);
                // Removing from notInstall here both marks the activity as having a row and
                // returns its info for a possible update.
                LauncherActivityInfoCompat app = notInstall
                        .remove(component);
                // A row is stale when the version code, lastUpdateTime or system state differs.
                // Stale rows whose activity is still listed are queued for rewrite; the rest are
                // deleted.
                if (version != info.versionCode || updateTime != info.lastUpdateTime
                        || !TextUtils.equals(c.getString(systemStateIndex), iconProvider.getSystemStateForPackage(info.packageName))) {
                    if (app == null) {
                        removeIconEntry(component, user);
                        itemsToRemove.add(c.getInt(rowIndex));
                    } else {
                        itemsToUpdate.add(app);
                    }
                }
            }
            // The cursor must be closed before the writable database deletes the collected row ids
            // in a single IN clause.
            c.close();

            if (!itemsToRemove.isEmpty()) {
                iconDatabase.getWritableDatabase().delete(
                        "icons",
                        FeatureFlags.buildInClause("rowid", itemsToRemove),
                        null);
            }

            // Both lists go to one IconUpdateTask, which gets the user serial and the package map
            // needed to write rows; scheduleNext starts it.
            if (!(notInstall.isEmpty() && itemsToUpdate.isEmpty())) {
                Stack<LauncherActivityInfoCompat> updateList = new Stack<>();
                updateList.addAll(notInstall.values());
                new IconUpdateTask(this, userSerial, packageInfos,
                        updateList, itemsToUpdate).scheduleNext();
            }
        }
    }

    /**
     * Without an explicit component there is nothing to look up, so the default bitmap and an
     * empty title are used. Otherwise the activity is resolved for the user and the work is
     * delegated with replaceLabel set to true. ignoreCache is passed in the isAllApps position, so
     * true accepts a low-res entry.
     */
    public synchronized void fillIconInfoFromIntent(ShortcutInfo iconInfo, Intent info,
                                                    UserCompat user, boolean ignoreCache) {
        ComponentName componentName = info.getComponent();
        if (componentName == null) {
            iconInfo.setIcon(getDefaultBitmap(user));
            iconInfo.title = "";
            iconInfo.usingFallbackIcon = true;
            iconInfo.usingLowResIcon = false;
        } else {
            fillIconInfo(iconInfo, componentName,
                    profileCache.resolveActivity(info, user), user, true, ignoreCache);
        }
    }

    /**
     * Returns the cached entry or builds a new one, in the source order described for the class.
     * Every shown caller is synchronized on this instance. The new entry is put into the map
     * before it is filled, so all later steps modify that same stored object in place.
     */
    private CacheEntry cacheEntry(ComponentName cn, LauncherActivityInfoCompat info,
                                  UserCompat user, boolean replaceLabel, boolean isAllApps) {

        ComponentKey cacheKey = new ComponentKey(cn, user);
        CacheEntry entry = iconCache.get(cacheKey);
        if (!themeLoaded) {
            themeManager.fillDefaultComponents();
            themeLoaded = true;
        }
        // A cached low-res entry is rebuilt only when the caller needs full resolution, which is
        // when isAllApps is false.
        if (entry == null || (entry.isLowResIcon && !isAllApps)) {
            entry = new CacheEntry(null);
            iconCache.put(cacheKey, entry);

            // The theme's component-to-drawable mapping wins over the calendar lookup; only a
            // direct mapping sets themeIconFound.
            String title = themeManager.getDrawableName(cn.toString());
            if (title == null) {
                title = themeManager.findCalendarIcon(cn.toString());
            } else {
                themeIconFound = true;
            }

            Drawable icon = null;
            String componentToString = cn.getPackageName();
            String className = cn.getClassName();
            String iconName = IconCache.getInstance(context).getStoredIconName(
                    componentToString, className);
            // The saved custom name becomes the title, and the label fallback at the end replaces
            // only an empty title, so the custom name is kept.
            if (iconName != null) {
                // 加载保存的图标
                entry.title = iconName;
                Bitmap iconReal = IconCache.loadIcon(componentToString, className);
                if (iconReal == null) {
                    iconReal = IconCache.loadLegacyIcon(componentToString, className);
                }

                if (iconReal != null) {
                    icon = new BitmapDrawable(context.getResources(), iconReal);
                    // 如果有图标库图标，不需要真实图标了
                    if (themeIconFound) {
                        themeIconFound = false;
                    }
                }
            }

            // Theme sources are tried only when a theme name was found and no custom icon was
            // loaded.
            if (!TextUtils.isEmpty(title) && icon == null) {
                String pkgName = themeManager.getPackageName();

                // The theme directory is searched only for themes outside this list.
                // "com.teltenia.launcher" is excluded only when that package is installed.
                if (!(AppLaunchUtils.isPackageInstalled(context, themePackage) && TextUtils
                        .equals(themePackage, "com.teltenia.launcher"))
                        && !TextUtils.equals(themePackage, "native")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidS10")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.squre")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.rounded.squre")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidL")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidS8")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidS8.unity")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidN_1")) {
                    // Loads a .png named after the theme name from the theme directory; this is
                    // skipped for the listed theme packages.
                    icon = loadThemeDrawable(title, themeIconDir);
                    if (icon != null) {
                        entry.icon = FeatureFlags.createIconBitmap(
                                icon, context);
                    }
                }

                // If the package is missing, themeResources stays null and getDrawableFromPackage
                // returns null.
                if (icon == null) {
                    Resources themeResources = null;
                    try {
                        themeResources = packageManager
                                .getResourcesForApplication(pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // With the isEmuiPackage flag and the androidL theme, a remote config value of
                    // "p30" tries a renamed drawable first: "l_theme_camera" becomes
                    // "hw_theme_camera". If that name has no drawable, the original name is tried
                    // next.
                    if (FeatureFlags.isEmuiPackage && TextUtils.equals(themePackage, "com.teltenia.launcher.androidL")) {
                        String showTheme = FirebaseRemoteConfig.getInstance().getString("ab_default_icon_our_p30");
                        if (TextUtils.equals(showTheme, "p30")) {
                            icon = getDrawableFromPackage(themeResources, pkgName, title.replace("l_theme_", "hw_theme_"));
                        }
                    }

                    if (icon == null) {
                        icon = getDrawableFromPackage(themeResources, pkgName, title);
                    }
                    if (icon != null) {
                        Log.e("Launcher.IconCache", ">>><><><><>" + cn.toString());
                    }
                }
            }

            // A conversion failure is swallowed and leaves entry.icon unchanged, which may still
            // hold the bitmap made from the theme directory.
            if (icon != null) {
                try {
                    entry.icon = FeatureFlags.createIconBitmap(
                            icon, context);
                } catch (Exception e) {
                }

                // For these flag and name pairs, such as isCoomPackage with "s8_theme_calendar",
                // the themed icon is replaced by today's date, and the key is recorded in
                // calendarKey.
                if ((FeatureFlags.isEmuiPackage && TextUtils.equals("l_theme_calendar",title))
                        || (FeatureFlags.isCoomPackage && TextUtils.equals("s8_theme_calendar",title))
                        || (FeatureFlags.isPixelPackage && TextUtils.equals("theme_round_calendar",title))
                        || (FeatureFlags.isMiPackage && TextUtils.equals("l_theme_calendar",title))
                        || (FeatureFlags.isNote9Package && TextUtils.equals("theme_round_calendar",title))) {
                    calendarKey = cacheKey;
                    icon = new BitmapDrawable(context.getResources(), createCalendarDayBitmap(context));
                    entry.icon = FeatureFlags.createIconBitmap(icon, context);
                }
            }

            // Only reached when no custom or theme icon was found. The database read uses
            // isAllApps as its low-res switch. Everything built in this branch, including database
            // hits and the default bitmap, passes through applyIconOverlay afterwards.
            if (icon == null) {
                // Check the DB first.
                if (!loadEntryFromDatabase(cacheKey, entry, isAllApps)) {
                    if (info != null) {
                        // On that device brand, three theme names map to bundled drawables; every
                        // other activity uses its own icon at iconSize.
                        if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                            if (TextUtils.equals("l_theme_camera", title)) {
                                entry.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mi10_unbounded_camera);
                                icon = new BitmapDrawable(context.getResources(), entry.icon);
                            } else if (TextUtils.equals("l_theme_settings", title)) {
                                entry.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mi10_unbounded_settings);
                                icon = new BitmapDrawable(context.getResources(), entry.icon);
                            } else if (TextUtils.equals("l_theme_sms", title)) {
                                entry.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mi10_unbounded_sms);
                                icon = new BitmapDrawable(context.getResources(), entry.icon);
                            } else {
                                icon = info.getIcon(iconSize);
                            }
                        } else {
                            icon = info.getIcon(iconSize);
                        }
                        entry.icon = FeatureFlags.createIconBitmap(icon, context);

                        if ((FeatureFlags.isEmuiPackage && TextUtils.equals("l_theme_calendar", title))
                                || (FeatureFlags.isCoomPackage && TextUtils.equals("s8_theme_calendar", title))
                                || (FeatureFlags.isPixelPackage && TextUtils.equals("theme_round_calendar", title))
                                || (FeatureFlags.isMiPackage && TextUtils.equals("l_theme_calendar", title))
                                || (FeatureFlags.isNote9Package && TextUtils.equals("theme_round_calendar", title))) {
                            calendarKey = cacheKey;
                            icon = new BitmapDrawable(context.getResources(), createCalendarDayBitmap(context));
                            entry.icon = FeatureFlags.createIconBitmap(icon, context);
                        }
                        // Only the androidS8.unity theme writes a row here, and it is built from
                        // entry.icon before applyIconOverlay runs, so the stored icon has no
                        // overlay. Any failure, such as a missing package, skips the write
                        // silently.
                        if (TextUtils.equals(themePackage, "com.teltenia.launcher.androidS8.unity")) {
                            try {
                                PackageInfo piInfo = packageManager.getPackageInfo(cn.getPackageName(), 0 );
                                ContentValues values = buildIconValues(entry.icon,
                                        info.getLabel().toString(),
                                        placeholderColorDark);
                                putIconValues(values, cacheKey.componentName, piInfo,
                                        userManagerCache.getSerialNumberForUser(user));
                            } catch (Exception e)  {
                            }
                        }
                    } else {
                        // Without activity info, replaceLabel copies the package-level icon, title
                        // and label; the user's default bitmap is the last resort.
                        if (replaceLabel) {
                            CacheEntry iconNormal = getIconEntry(cn
                                    .getPackageName(), user, false);
                            entry.icon = iconNormal.icon;
                            entry.title = iconNormal.title;
                            entry.contentDescription = iconNormal.contentDescription;
                        }
                        if (entry.icon == null) {
                            entry.icon = getDefaultBitmap(user);
                        }
                    }
                }
                applyIconOverlay(entry);
            }

            // The activity label is used only when no custom or stored title was found; a null
            // label becomes an empty string so later toString calls work.
            if (TextUtils.isEmpty(entry.title) && info != null) {
                entry.title = info.getLabel();
                if (entry.title == null) {
                    entry.title = "";
                }
                entry.contentDescription = userManagerCache.getBadgedLabel(
                        entry.title, user);
            }
            // IconHooks.onIconLoaded is called for each newly built entry that has an icon;
            // entries returned from the cache do not trigger it.
            if (entry.icon != null) {
                IconHooks.onIconLoaded(context,entry.icon);
            }
        }
        return entry;
    }

    /**
     * Adds the key and freshness columns that updateDatabaseIcons later compares. CONFLICT_REPLACE
     * makes SQLite delete any row that violates a uniqueness constraint before inserting. Write
     * errors are swallowed, so the in-memory entry remains the only copy.
     */
    private void putIconValues(ContentValues iconValues,
                               ComponentName cn, PackageInfo packageInfo, long userSerial) {
        iconValues.put("componentName", cn.flattenToString());
        iconValues.put("profileId", userSerial);
        iconValues.put("lastUpdated", packageInfo.lastUpdateTime);
        iconValues.put("version", packageInfo.versionCode);
        synchronized (IconCache2.this) {
            try {
                iconDatabase.getWritableDatabase().insertWithOnConflict(
                        "icons", null, iconValues,
                        SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Chooses the final icon treatment from themePackage. The colortheme package, or any theme
     * with a mask or a non-1 scale, goes through applyThemeToIcon using the title as the theme
     * key. That branch assigns entry.icon itself and returns early; if it fails, the icon is left
     * as it was. Every other case re-renders the icon through a FeatureFlags helper.
     */
    private void applyIconOverlay(CacheEntry entry) {
        Bitmap bitmap;
        if (TextUtils.equals(themePackage, "com.teltenia.launcher.androidN_1")) {
            bitmap = FeatureFlags.getRoundMaskedIcon(
                    context, entry.icon);
        } else if (TextUtils.equals(themePackage, "com.teltenia.launcher.androidL")) {
            if (FeatureFlags.isEmuiPackage || FeatureFlags.isMiPackage) {
                bitmap = FeatureFlags.getNormalizedIcon(context, entry.icon);
            } else {
                bitmap = FeatureFlags.getNormalizedIconSimple(context, entry.icon);
            }
        } else if (TextUtils.equals(themePackage, "com.teltenia.launcher.androidS8.unity")) {
            bitmap = FeatureFlags.getIconWithBase(context, entry.icon);
        } else if (TextUtils.equals(themePackage, "com.teltenia.launcher.rounded.squre")) {
            bitmap = FeatureFlags.getNormalizedIcon(
                    context, entry.icon);
        } else if (TextUtils.equals(themePackage, "com.teltenia.launcher.androidS10")) {
            bitmap = FeatureFlags.getIconWithBase(context, entry.icon);
        } else if (TextUtils.equals(themePackage, "com.teltenia.launcher.colortheme")
                || themeManager.hasIconMask()
                || themeManager.getIconScale() != 1.0f) {
            try {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(entry.icon);
                bitmapDrawable = (BitmapDrawable) applyThemeToIcon(bitmapDrawable,
                        entry.title != null ? entry.title.toString() : null);
                entry.icon = bitmapDrawable.getBitmap();
            } catch (Exception e) {
            }
            return;
        } else {
            bitmap = FeatureFlags.createIconBitmap(
                    new BitmapDrawable(entry.icon), context);
        }

        entry.icon = bitmap;
    }

    /**
     * Badges the system default icon for the user. Width and height are clamped to at least 1,
     * because a drawable without an intrinsic size reports -1 and createBitmap rejects sizes below
     * 1. If drawing fails, the blank bitmap is still returned.
     */
    private Bitmap createDefaultBitmap(UserCompat user) {
        Drawable def = getDefaultIcon();
        def = userManagerCache.getBadgedIcon(def, user);
        Bitmap bitmap  = Bitmap.createBitmap(Math.max(def.getIntrinsicWidth(), 1),
                Math.max(def.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            def.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            def.draw(canvas);
            canvas.setBitmap(null);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Keys are collected first and removed afterwards, because removing through the map while the
     * for-each walks its keySet would throw ConcurrentModificationException.
     */
    void removeIconsForPackage(String packageName, UserCompat user) {
        HashSet<ComponentKey> cacheKeysToRemove = new HashSet<>();
        Set<ComponentKey> cacheKeys = iconCache.keySet();
        for (ComponentKey cacheKey : cacheKeys) {
            if (cacheKey.componentName.getPackageName().equals(packageName)
                    && cacheKey.user.equals(user)) {
                cacheKeysToRemove.add(cacheKey);
            }
        }
        for (ComponentKey cacheKey : cacheKeysToRemove) {
            iconCache.remove(cacheKey);
        }
    }

    /**
     * Builds the row values for an activity and refreshes its cache entry. The entry is always
     * rebuilt, so the stored icon is the one from before the overlay. The title is always
     * replaced by the activity label.
     */
    ContentValues buildIconValues(LauncherActivityInfoCompat info, boolean usePackageTitle) {
        // Holds the activity icon from before the overlay; it stays null when a custom or theme
        // icon is used, and the stored row then gets entry.icon instead.
        Bitmap iconReal = null;
        ComponentKey componentKey = new ComponentKey(info.getComponentName(), info.getUser());
        CacheEntry entry = iconCache.get(componentKey);
        if (usePackageTitle || entry != null) {
            entry = null;
        }
        if (entry == null) {
            entry = new CacheEntry(null);
            ComponentName cn = info.getComponentName();
            String title = cn.toString();
            // Same theme-name lookup as in cacheEntry, using the flattened-to-string component as
            // the key.
            String cname = themeManager.getDrawableName(title);
            if (cname == null) {
                cname = themeManager.findCalendarIcon(title);
            } else {
                themeIconFound = true;
            }

            Drawable icon = null;
            String componentToString = cn.getPackageName();
            String className = cn.getClassName();
            String iconName = IconCache.getInstance(context).getStoredIconName(
                    componentToString, className);
            // A saved custom icon takes precedence here too, but its name is overwritten by the
            // activity label further down.
            if (iconName != null) {
                entry.title = iconName;
                Bitmap iconReal1 = IconCache.loadIcon(componentToString, className);
                if (iconReal1 == null) {
                    iconReal1 = IconCache.loadLegacyIcon(componentToString, className);
                }

                if (iconReal1 != null) {
                    icon = new BitmapDrawable(context.getResources(), iconReal1);

                    if (themeIconFound) {
                        themeIconFound = false;
                    }
                }

            }

            if (!TextUtils.isEmpty(cname) && icon == null) {
                String pkgName = themeManager.getPackageName();
                // This is the same exclusion list as in cacheEntry, plus "com.teltenia.launcher.MI".
                if (!(AppLaunchUtils.isPackageInstalled(context, themePackage) && TextUtils
                        .equals(themePackage, "com.teltenia.launcher"))
                        && !TextUtils.equals(themePackage, "native")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidS10")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.squre")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.rounded.squre")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidL")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidS8")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidS8.unity")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.MI")
                        && !TextUtils.equals(themePackage, "com.teltenia.launcher.androidN_1")
                        ) {
                    // The theme directory is skipped for the listed packages, which here also
                    // include the MI theme.
                    icon = loadThemeDrawable(cname, themeIconDir);
                    if (icon != null) {
                        entry.icon = FeatureFlags.createIconBitmap(
                                icon, context);
                    }
                }

                if (icon == null) {
                    Resources themeResources = null;
                    try {
                        themeResources = packageManager
                                .getResourcesForApplication(pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    // Resolved from the theme package's resources; the log line that follows
                    // prints the component string.
                    icon = getDrawableFromPackage(themeResources, pkgName,
                            cname);
                    if (icon != null) {
                        Log.e("Launcher.IconCache", ">>><><><><>" + title);
                    }
                }
            }

            if (icon != null) {
                try {
                    entry.icon = FeatureFlags.createIconBitmap(
                            icon, context);
                } catch (Exception e) {
                }
            }

            // Only when no custom or theme icon loaded: the activity icon is kept unoverlaid for
            // the row, while the cached entry gets the overlay.
            if (icon == null) {
                entry.icon = FeatureFlags.createIconBitmap(
                        info.getIcon(iconSize), context);
                iconReal = entry.icon;
                applyIconOverlay(entry);
            }
        }
        // The title is always the activity label, so a custom name set above does not survive into
        // the cache or the row.
        entry.title = info.getLabel();

        entry.contentDescription = userManagerCache.getBadgedLabel(entry.title, info.getUser());
        // The rebuilt entry replaces any cached one, so in-memory lookups see the new icon at once
        // without waiting for the row.
        iconCache.put(new ComponentKey(info.getComponentName(), info.getUser()), entry);
        // The light placeholder colour is used, so this row's low-res icon is drawn into the
        // shared scratch bitmap with that fill.
        return buildIconValues(iconReal == null?entry.icon:iconReal, entry.title.toString(), placeholderColor);
    }

    /**
     * Looks up the current user only and never adds to the cache. It returns a cached icon
     * directly; otherwise a theme package drawable; otherwise the full-res stored row. It returns
     * null when none of these exists.
     */
    public Bitmap getBitmapForComponent(ComponentName cn) {
        ComponentKey componentKey = new ComponentKey(cn, UserCompat.myUser());
        CacheEntry entry = iconCache.get(componentKey);
        if (entry == null) {
            entry = new CacheEntry(null);
        }
        Bitmap bitmap = entry.icon;
        if (bitmap != null) {
            return bitmap;
        }
        Drawable icon = null;
        String pkgName = themeManager.getPackageName();
        Resources themeResources = null;
        String title = themeManager.getDrawableName(cn.toString());
        String cname = title;
        if (cname == null) {
            cname = themeManager.findCalendarIcon(cn.toString());
        }

        try {
            // A missing theme package leaves themeResources null, so the lookup falls straight
            // through to the database.
            themeResources = packageManager.getResourcesForApplication(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        icon = getDrawableFromPackage(themeResources, pkgName, cname);

        if (icon != null) {
            return FeatureFlags.createIconBitmap(
                    icon, context);
        } else {
            if (entry.icon == null) {
                loadEntryFromDatabase(componentKey, entry, false);
            }
            return entry.icon;
        }
    }

    /**
     * replaceLabel is true and isAllApps is false, so a cached low-res entry is rebuilt at full
     * resolution.
     */
    public synchronized Bitmap getBitmapForIntent(Intent intent, UserCompat userInfo) {
        Bitmap bitmap = null;
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            bitmap = getDefaultBitmap(userInfo);
        } else {
            CacheEntry entry = cacheEntry(cn, profileCache.resolveActivity(intent, userInfo), userInfo, true, false);
            bitmap = entry.icon;
        }
        return bitmap;
    }

    /**
     * Created lazily and kept, so every call for a user returns the same instance that
     * isCachedBitmap compares against.
     */
    public synchronized Bitmap getDefaultBitmap(UserCompat userHandle) {
        if (!defaultBitmaps.containsKey(userHandle)) {
            defaultBitmaps.put(userHandle, createDefaultBitmap(userHandle));
        }
        return (Bitmap) defaultBitmaps.get(userHandle);
    }

    /**
     * ActivityInfo.getIconResource falls back to the application icon when the activity has none;
     * when both are 0, or the resources cannot be loaded, the default icon is used.
     */
    public Drawable getIconForActivity(ActivityInfo info) {
        Resources res = null;
        try {
            res = packageManager
                    .getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (res != null) {
            int iconId = info.getIconResource();
            if (iconId != 0) {
                return getDrawableForResource(res, iconId);
            }
        }
        return getDefaultIcon();
    }

    /**
     * Catches Error as well as Exception, so an OutOfMemoryError while decoding yields the default
     * icon instead of propagating.
     */
    public Drawable getDrawableForResource(Resources res, int iconId) {
        Drawable icon = null;
        try {
            icon = res.getDrawableForDensity(iconId, iconSize);
        } catch (Exception e) {
        } catch (Error e) {
        }
        if (icon == null) {
            icon = getDefaultIcon();
        }
        return icon;
    }

    /**
     * Returns null rather than the default icon when the name is empty or unknown, so callers can
     * tell there was no match and try the next source.
     */
    public Drawable getDrawableFromPackage(Resources res, String pkgName,
                                           String name) {
        if (res != null && !TextUtils.isEmpty(name)) {
            // getIdentifier returns 0 when no drawable with that name exists in pkgName.
            int iconId = res.getIdentifier(name, "drawable", pkgName);
            if (iconId != 0) {
                return getDrawableForResource(res, iconId);
            }
        }
        return null;
    }

    /**
     * Unlike getDrawableFromPackage, a missing package or a zero id gives the default icon.
     */
    public Drawable getDrawableFromPackageRes(String pkgName, int iconId) {
        Resources res = null;
        try {
            res = packageManager.getResourcesForApplication(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (res != null && iconId != 0) {
            return getDrawableForResource(res, iconId);
        }
        return getDefaultIcon();
    }

    /**
     * The returned CallbackCanceller wraps the posted runnable together with the handler it was
     * posted to.
     */
    public CallbackCanceller requestIcon(TagUpdateListener callback, ItemInfo info) {
        ItemLaunchRunnable r = new ItemLaunchRunnable(this, info, callback);
        workerHandler.post(r);
        return new CallbackCanceller(r, workerHandler);
    }

    /**
     * Reads the map without locking and returns null when the key has no entry.
     */
    public CharSequence getLabel(ComponentKey cacheKey) {
        CacheEntry entry = iconCache.get(cacheKey);
        return entry != null ? entry.title : null;
    }

    /**
     * Locks on the map rather than on this instance, so it does not wait for synchronized methods
     * that are building entries.
     */
    public void clear() {
        synchronized (iconCache) {
            iconCache.clear();
        }
    }

    public synchronized void removeIconEntry(ComponentName cn, UserCompat userInfo) {
        iconCache.remove(new ComponentKey(cn, userInfo));
    }

    /**
     * Rebuilds the in-memory entry and then writes the row; the row's freshness columns come from
     * the given packageInfo.
     */
    void writeIconToDatabase(LauncherActivityInfoCompat info, PackageInfo packageInfo, long userSerial) {
        ContentValues values = buildIconValues(info, false);
        putIconValues(values, info.getComponentName(), packageInfo, userSerial);
    }

    /**
     * Fills from the package-level entry; the icon is not replaced by a default, so it is null
     * when the package could not be found.
     */
    public synchronized void fillShortcutIcon(PackageItemInfo si,
                                              boolean useLowResIcon) {
        CacheEntry entry = getIconEntry(si.packageName, si.user, useLowResIcon);
        si.iconBitmap = entry.icon;
        si.title = FeatureFlags.trimText(entry.title);
        si.usingLowResIcon = entry.isLowResIcon;
        si.contentDescription = entry.contentDescription;
    }

    /**
     * Changes only entries that already exist; the label is always replaced, even with null, while
     * the icon is replaced only when one is given.
     */
    public void updateEntry(ComponentKey cacheKey, Bitmap icon,
                            String label) {
        synchronized (iconCache) {
            CacheEntry entry = iconCache.get(cacheKey);
            if (entry != null) {
                if (icon != null) {
                    entry.icon = icon;
                }
                entry.title = label;
            }
        }
    }

    /**
     * Keeps an entry only if its icon is exactly cellSize on both sides. With cellSize 144, a
     * 144x144 icon stays, while a 192x192 icon or a null icon is evicted. Null map values are left
     * in place.
     */
    public void removeStaleIcons(DeviceProfile profile) {
        synchronized (IconCache2.this) {
            Iterator iterator = iconCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                CacheEntry cacheEntry = (CacheEntry) entry.getValue();
                if (cacheEntry != null) {
                    if (cacheEntry.icon != null
                            && cacheEntry.icon.getWidth() == profile.cellSize
                            && cacheEntry.icon.getHeight() == profile.cellSize) {
                        continue;
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Evicts matching memory entries first, then deletes rows whose flattened component starts
     * with "packageName/" for the user's serial number. Failures are printed, not rethrown.
     */
    public synchronized void removeIconsFromDatabase(String packageName,
                                                     UserCompat user) {
        try {
            removeIconsForPackage(packageName, user);
            long serialNumber = userManagerCache.getSerialNumberForUser(user);
            iconDatabase
                    .getWritableDatabase()
                    .delete("icons",
                            "componentName LIKE ? AND profileId = ?",
                            new String[]{packageName + "/%",
                                    Long.toString(serialNumber)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as fillShortcutIcon, but the package and user are passed separately instead of being
     * read from si.
     */
    public synchronized void fillShortcutIconByPackage(String packageName,
                                                       UserCompat user, boolean useLowResIcon, PackageItemInfo si) {
        CacheEntry entry = getIconEntry(packageName, user, useLowResIcon);
        si.iconBitmap = entry.icon;
        si.title = FeatureFlags.trimText(entry.title);
        si.usingLowResIcon = entry.isLowResIcon;
        si.contentDescription = entry.contentDescription;
    }

    /**
     * Identity comparison: a null bitmap also matches when no default has been created for that
     * user yet.
     */
    public boolean isCachedBitmap(Bitmap bitmap, UserCompat userHandle) {
        return defaultBitmaps.get(userHandle) == bitmap;
    }

    // Renders today's date into the calendar icon layout.
    public static Bitmap createCalendarDayBitmap(Context context) {
        // Picks the calendar layout from the package flags; three of the flags also request
        // weekday text for this render.
        int resId;
        if (FeatureFlags.isEmuiPackage) {
            resId = R.layout.rs_calendar_day_icon;
            useWeekdayNames = true;
        } else if (FeatureFlags.isCoomPackage) {
            resId = R.layout.s8_calendar_day_icon;
        } else if (FeatureFlags.isPixelPackage) {
            resId = R.layout.cool_q_calendar_day_icon;
            useWeekdayNames = true;
        } else if (FeatureFlags.isMiPackage) {
            resId = R.layout.cool_mi_calendar_day_icon;
            useWeekdayNames = true;
        } else {
            resId = R.layout.tr_calendar_day_icon;
        }
        View iconView = ((LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);

        TextView tv = (TextView)iconView.findViewById(R.id.calendar_monthday);
        TextView tvWeek = iconView.findViewById(R.id.calendar_weekday);
        Calendar calendar = Calendar.getInstance();
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        tv.setText(day);

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; for example, a Wednesday
        // gives 4, which maps to "Wed".
        if (useWeekdayNames) {
            String weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            String week = null;
            if("1".equals(weekday)){
                week="Sun";
            }else if("2".equals(weekday)){
                week="Mon";
            }else if("3".equals(weekday)){
                week="Tues";
            }else if("4".equals(weekday)){
                week="Wed";
            }else if("5".equals(weekday)){
                week="Thur";
            }else if("6".equals(weekday)){
                week="Fri";
            }else if("7".equals(weekday)){
                week="Sat";
            }
            tvWeek.setText(week);

            // Reset after one use, so a request made through the static flag affects only the next
            // rendered icon.
            useWeekdayNames = false;
        }

        // UNSPECIFIED lets the inflated layout take its natural size; it must be measured and laid
        // out before the drawing cache can be built.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        iconView.measure(spec, spec);
        iconView.layout(0, 0, iconView.getMeasuredWidth(),
                iconView.getMeasuredHeight());

        iconView.buildDrawingCache();
        // Returns the view's drawing-cache bitmap; callers wrap it and pass it through
        // createIconBitmap.
        return iconView.getDrawingCache();
    }

    /**
     * Null until cacheEntry has rendered a calendar icon.
     */
    public ComponentKey getCalendarKey() {
        return calendarKey;
    }

    /**
     * Deletes the package's cached entries and rows first, then writes a row for each activity
     * currently listed, so activities that no longer exist leave no rows. A NameNotFoundException
     * is swallowed, which leaves the package with no rows; any other exception is reported through
     * ActivityTracker when an application context is available.
     */
    public synchronized void updatePackageIcons(String packageName,
                                                UserCompat user) {
        removeIconsFromDatabase(packageName, user);
        PackageInfo info = null;
        try {
            try {
                info = packageManager
                        .getPackageInfo(
                                packageName,
                                8192);
                long userSerial = userManagerCache.getSerialNumberForUser(user);
                final List infos = profileCache
                        .getActivityList(packageName, user);
                for (int i = 0; i < infos.size(); ++i) {
                    writeIconToDatabase((LauncherActivityInfoCompat) infos.get(i),
                            info, userSerial);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        } catch (Exception e) {
            Context context = LauncherApplication.getAppContext();
            if (context != null) {
                ActivityTracker.reportError(context, e);
            }
        }
    }

    /**
     * Loads the platform's default app icon from system resources at iconSize density.
     */
    public Drawable getDefaultIcon() {
        return getDrawableForResource(Resources.getSystem(),
                android.R.mipmap.sym_def_app_icon);
    }

    public int getIconSize() {
        return iconSize;
    }

    public Drawable getThemeBackground() {
        return themeManager.getAppDrawerIcon();
    }

    public ThemeIconLoader getThemeManager() {
        return themeManager;
    }

    public void reloadProfileCache() {
        profileCache = ProfileHelper.getInstance(context);
    }

    /**
     * Returns null for a null title, an empty directory, a missing file or a failed decode.
     */
    public static Drawable loadThemeDrawable(String title, String dir) {
        Drawable drawable = null;
        if (title == null || TextUtils.isEmpty(dir)) {
            return drawable;
        }

        // The parts are joined with no separator between themePlayDirectory and dir. For example,
        // dir "t1" and title "l_theme_camera" give themePlayDirectory + "t1/l_theme_camera.png".
        String path = LauncherPrefs.themePlayDirectory + dir + "/" + title
                + ".png";
        try {
            if (new File(path).exists()) {
                drawable = Drawable.createFromPath(path);
            }
        } catch (Exception e) {
        }
        return drawable;
    }

    /**
     * Created lazily by getNewAppTracker with this cache's context; creation is not synchronized.
     */
    private NewAppTracker newAppTracker;

    /** Which drawer apps are shown as new (Launcher.markNewApp). */
    public NewAppTracker getNewAppTracker() {
        if (newAppTracker == null) {
            newAppTracker = new NewAppTracker(context);
        }
        return newAppTracker;
    }
}
