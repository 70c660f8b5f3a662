/*
 * Builds the drawer's app entries in three ways: by copying another entry, from a launcher
 * activity record whose icon is filled by IconCache2, or from a PackageManager ResolveInfo with
 * its label and icon looked up directly. Every entry that is built from an app gets its intent
 * from makeLaunchIntent, a MAIN/LAUNCHER intent aimed at its component. makeShortcut turns an
 * entry into a ShortcutInfo for the desktop, and the remaining members log entries for debugging.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.teltenia.launcher.compat.LauncherActivityInfoCompat;
import com.teltenia.launcher.compat.UserCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A launchable activity of an installed app, as the drawer lists it. actionType, when set, names a
 * launcher action that the entry runs instead of an app.
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public long firstInstallTime;
    public String section;
    public int actionType;
    /** Set on the built-in tool entries of the notification toolbar's choice lists. */
    public String key;

    public AppInfo() {
        itemType = 0;
    }

    /** A copy of another entry, as a widget entry is made from an app entry. */
    public AppInfo(AppInfo info) {
        super(info);
        iconBitmap = info.iconBitmap;
        // The intent is copied, so changing the copy's intent leaves the source's untouched; the
        // ComponentName is shared because it is immutable.
        intent = info.intent == null ? null : new Intent(info.intent);
        componentName = info.componentName;
        firstInstallTime = info.firstInstallTime;
        section = info.section;
        actionType = info.actionType;
        key = info.key;
    }

    public AppInfo(Context context, LauncherActivityInfoCompat info, UserCompat user, IconCache2 iconCache) {
        itemType = 0;
        componentName = info.getComponentName();
        container = -1;
        firstInstallTime = info.getFirstInstallTime();
        this.user = user;
        intent = makeLaunchIntent(componentName);
        iconCache.fillAppInfoIcon(this, info, true);
    }

    /**
     * labelCache, when given, keeps the labels already read, by component.
     */
    public AppInfo(PackageManager pm, ResolveInfo info, IconCache2 iconCache, HashMap<Object, CharSequence> labelCache) {
        itemType = 0;
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        container = -1;
        intent = makeLaunchIntent(componentName);
        try {
            // If the package is gone by the time of this lookup, the NameNotFoundException is
            // swallowed and firstInstallTime stays 0.
            firstInstallTime = pm.getPackageInfo(componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A cached label skips loadLabel, which reads the app's resources. On a miss, the loaded
        // label is stored for the next entry with the same component.
        CharSequence label = labelCache == null ? null : labelCache.get(componentName);
        if (label == null) {
            label = info.loadLabel(pm);
            if (labelCache != null) {
                labelCache.put(componentName, label);
            }
        }
        title = label;
        iconBitmap = iconCache.getBitmapForIntent(intent, user);
    }

    static Intent makeLaunchIntent(ComponentName componentName) {
        // NEW_TASK together with RESET_TASK_IF_NEEDED starts the app in its own task and, when
        // that task already exists and is brought forward, lets the system reset it as it would
        // for a launch from home.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public ShortcutInfo makeShortcut() {
        // Each call returns a new ShortcutInfo built from this entry.
        return new ShortcutInfo(this);
    }

    public static void dumpApplicationInfoList(String tag, String label, ArrayList<AppInfo> list) {
        Log.d(tag, label + " size=" + list.size());
        for (AppInfo info : list) {
            Log.d(tag, "   title=\"" + info.title + "\" iconBitmap=" + info.iconBitmap + " firstInstallTime="
                    + info.firstInstallTime);
        }
    }

    @Override
    public String toString() {
        return "AppInfo(title=" + title + " id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY="
                + spanY + ")";
    }
}
