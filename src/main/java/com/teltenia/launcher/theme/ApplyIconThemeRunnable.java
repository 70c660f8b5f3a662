/*
 * Runnable that records the activity's app label and package name as the chosen theme in launcher
 * preferences, then applies the wallpaper from that same package.
 */
package com.teltenia.launcher.theme;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ApplyIconThemeRunnable implements Runnable {

    final IconThemeApplyActivity activity;

    ApplyIconThemeRunnable(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LauncherPrefs.setThemeAppName(activity, activity.appLabel);
        LauncherPrefs.setThemePackageName(activity, activity.packageName);
        activity.applyWallpaperFromPackage(activity.packageName);
    }

}
