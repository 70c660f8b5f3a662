/*
 * Holds the launchable apps and three change lists that fill as packages are added or updated: add
 * and addPackage append to data and added, while updatePackage also fills removed and modified and
 * drops stale icon cache entries. An app is identified by component name together with user, and
 * the linear scan in findApp keeps any such pair from appearing twice in data. The change lists
 * only grow until clear empties them along with data.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.teltenia.launcher.compat.LauncherActivityInfoCompat;
import com.teltenia.launcher.compat.ProfileHelper;
import com.teltenia.launcher.compat.UserCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps of the device, and since the last bind the ones added, removed and modified.
 */
public class ModelData {
    public ArrayList<AppInfo> data = new ArrayList<>();
    public ArrayList<AppInfo> added = new ArrayList<>();
    public ArrayList<AppInfo> removed = new ArrayList<>();
    public ArrayList<AppInfo> modified = new ArrayList<>();
    private final IconCache2 iconCache;

    ModelData(IconCache2 iconCache, ReplyHandler iconApplier) {
        this.iconCache = iconCache;
    }

    /**
     * Adds the app unless the same activity of the same user is there already.
     */
    void add(AppInfo info) {
        if (findApp(info.componentName, info.user) != null) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    void addPackage(Context context, String packageName, UserCompat user) {
        for (LauncherActivityInfoCompat info : ProfileHelper.getInstance(context).getActivityList(packageName, user)) {
            // Each activity goes through add, so for a package already present only the activities
            // not yet in data are added.
            add(new AppInfo(context, info, user, iconCache));
        }
    }

    /**
     * Brings the package's apps in line with its launcher activities: gone ones are removed, the
     * others refreshed, new ones added.
     */
    void updatePackage(Context context, String packageName, UserCompat user) {
        List<LauncherActivityInfoCompat> matches = ProfileHelper.getInstance(context).getActivityList(packageName, user);
        // Walking from the end lets data.remove(i) run without shifting the entries still to be
        // checked.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo app = data.get(i);
            // Only entries of this package and user are candidates. Example: the package had
            // activities A and B and now lists B and C, so A goes to removed here, B is refreshed
            // below and C is added.
            if (user.equals(app.user) && packageName.equals(app.componentName.getPackageName())
                    && findActivity(matches, app.componentName) == null) {
                removed.add(app);
                iconCache.removeIconEntry(app.componentName, user);
                data.remove(i);
            }
        }
        // This pass runs after the removals, so findApp can only find entries that are still
        // listed.
        for (LauncherActivityInfoCompat info : matches) {
            AppInfo app = findApp(info.getComponentName(), user);
            if (app == null) {
                add(new AppInfo(context, info, user, iconCache));
            } else {
                // A listed entry keeps its object in data; its icon entry is dropped and filled
                // again, and it is put in modified on every call that lists it.
                iconCache.removeIconEntry(app.componentName, user);
                iconCache.fillAppInfoIcon(app, info, true);
                modified.add(app);
            }
        }
    }

    private AppInfo findApp(ComponentName componentName, UserCompat user) {
        for (AppInfo app : data) {
            if (componentName.equals(app.componentName) && user.equals(app.user)) {
                return app;
            }
        }
        return null;
    }

    private static LauncherActivityInfoCompat findActivity(List<LauncherActivityInfoCompat> list, ComponentName component) {
        for (LauncherActivityInfoCompat info : list) {
            if (info.getComponentName().equals(component)) {
                return info;
            }
        }
        return null;
    }

    static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        // Asks PackageManager for the package's ACTION_MAIN activities in CATEGORY_LAUNCHER, the
        // ones a launcher shows, with no query flags.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }
}
