/*
 * Lists and starts launchable activities. getActivityList and resolveActivity query the
 * PackageManager with no flags and wrap each ResolveInfo in a LauncherActivityInfoCompat sharing
 * this helper's package manager. startActivityForProfile chooses between a plain startActivity and
 * LauncherApps by user. The instance lives in a static field and is rebuilt when the application
 * context changes.
 */
package com.teltenia.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities of the installed apps, as the package manager lists them for the
 * launcher's own user.
 */
public class ProfileHelper {
    private static ProfileHelper instance;
    private final Context appContext;
    private final PackageManager packageManager;

    /**
     * getInstance is the only caller and always passes the application context, so the held
     * context outlives any activity.
     */
    private ProfileHelper(Context context) {
        this.appContext = context;
        packageManager = context.getPackageManager();
    }

    public static synchronized ProfileHelper getInstance(Context context) {
        // A new application (as in a new test) gets a new helper
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ProfileHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The launcher activities of one package, or of every package when packageName is null.
     */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserCompat user) {
        // setPackage with null leaves the intent open to every package; the ACTION_MAIN and
        // CATEGORY_LAUNCHER pair picks the activities a launcher shows.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            list.add(new LauncherActivityInfoCompat(info, packageManager));
        }
        return list;
    }

    /**
     * The activity the intent names, or null when it is not installed.
     */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserCompat user) {
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        // A match without an activityInfo is also treated as not installed, since the wrapper
        // reads that object's fields.
        return info == null || info.activityInfo == null ? null : new LauncherActivityInfoCompat(info, packageManager);
    }

    /**
     * Starts the main activity of the component for the user, from the given source bounds. The
     * launcher's own user starts it as a new task; another profile goes through LauncherApps.
     * ActivityNotFoundException and SecurityException reach the caller.
     */
    public void startActivityForProfile(ComponentName component, UserCompat user, Rect sourceBounds, Bundle options) {
        // A null user counts as the launcher's own user; equals compares the underlying
        // UserHandle, so a freshly built myUser() still matches.
        if (user == null || user.equals(UserCompat.myUser())) {
            // NEW_TASK is required because the start comes from the application context, not an
            // activity; RESET_TASK_IF_NEEDED lets the system reset the app's existing task when it
            // comes to the front.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(component)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setSourceBounds(sourceBounds);
            appContext.startActivity(intent, options);
        } else {
            LauncherApps launcherApps = (LauncherApps) appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            launcherApps.startMainActivity(component, user.getUserHandle(), sourceBounds, options);
        }
    }
}
