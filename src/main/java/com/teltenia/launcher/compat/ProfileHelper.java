package com.teltenia.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities of the installed apps, per user, over the platform's LauncherApps.
 */
public class ProfileHelper {
    private static ProfileHelper instance;
    private final LauncherApps launcherApps;

    private ProfileHelper(Context context) {
        launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized ProfileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The launcher activities of one package, or of every package when packageName is null.
     */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserCompat user) {
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        for (LauncherActivityInfo info : launcherApps.getActivityList(packageName, user.getUserHandle())) {
            list.add(new LauncherActivityInfoCompat(info));
        }
        return list;
    }

    /**
     * The launcher activity the intent names, or null when it is not installed.
     */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserCompat user) {
        LauncherActivityInfo info = launcherApps.resolveActivity(intent, user.getUserHandle());
        return info == null ? null : new LauncherActivityInfoCompat(info);
    }
}
