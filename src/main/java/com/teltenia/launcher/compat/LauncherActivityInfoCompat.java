/*
 * Wraps one ResolveInfo from the package manager and answers the launcher's questions about that
 * activity: its component, label, icon, application info and install time. Each getter asks the
 * stored PackageManager afresh, so results follow the current package state, and the user reported
 * is always the launcher's own.
 */
package com.teltenia.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity of an installed app, as the package manager resolves it.
 */
public class LauncherActivityInfoCompat {
    private final ResolveInfo info;
    private final ActivityInfo activityInfo;
    private final PackageManager packageManager;

    /**
     * Package-private: ProfileHelper builds these from its query and resolve results, handing over
     * its own package manager.
     */
    LauncherActivityInfoCompat(ResolveInfo info, PackageManager packageManager) {
        this.info = info;
        this.activityInfo = info.activityInfo;
        this.packageManager = packageManager;
    }

    public ComponentName getComponentName() {
        return new ComponentName(activityInfo.packageName, activityInfo.name);
    }

    public UserCompat getUser() {
        return UserCompat.myUser();
    }

    public CharSequence getLabel() {
        return info.loadLabel(packageManager);
    }

    /**
     * The icon for the given density, or the default one when the app has none for it.
     */
    public Drawable getIcon(int density) {
        int iconRes = info.getIconResource();
        // A density of 0 or an icon resource of 0 skips the density lookup and goes straight to
        // the package manager's default icon.
        if (density != 0 && iconRes != 0) {
            try {
                // Any failure here, whether the package has gone or the drawable is missing, falls
                // through to the default icon below.
                return packageManager.getResourcesForApplication(activityInfo.applicationInfo)
                        .getDrawableForDensity(iconRes, density, null);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            }
        }
        return info.loadIcon(packageManager);
    }

    public ApplicationInfo getApplicationInfo() {
        return activityInfo.applicationInfo;
    }

    public long getFirstInstallTime() {
        try {
            return packageManager.getPackageInfo(activityInfo.packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A package removed since it was resolved reports 0 as its install time.
            return 0;
        }
    }
}
