package com.teltenia.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity of an installed app, for one user, over LauncherActivityInfo.
 */
public class LauncherActivityInfoCompat {
    private final LauncherActivityInfo info;

    LauncherActivityInfoCompat(LauncherActivityInfo info) {
        this.info = info;
    }

    public ComponentName getComponentName() {
        return info.getComponentName();
    }

    public UserCompat getUser() {
        return UserCompat.fromUser(info.getUser());
    }

    public CharSequence getLabel() {
        return info.getLabel();
    }

    public Drawable getIcon(int density) {
        return info.getIcon(density);
    }

    public ApplicationInfo getApplicationInfo() {
        return info.getApplicationInfo();
    }

    public long getFirstInstallTime() {
        return info.getFirstInstallTime();
    }
}
