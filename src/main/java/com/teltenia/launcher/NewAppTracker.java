/*
 * Decides per component whether its package is new, from the install times of that package and of
 * this launcher in PackageManager and from the launch records of FavoriteManager.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.teltenia.launcher.cache.FavoriteManager;

import java.util.List;

/**
 * Tells which drawer apps count as new: installed after this launcher, less than a day ago, and
 * not opened since (FavoriteManager has no launch of the package).
 */
public class NewAppTracker {
    private final Context context;

    NewAppTracker(Context context) {
        this.context = context;
    }

    public boolean isNewApp(ComponentName component) {
        String packageName = component.getPackageName();
        long installTime;
        long ownInstallTime;
        try {
            PackageManager pm = context.getPackageManager();
            installTime = pm.getPackageInfo(packageName, 0).firstInstallTime;
            ownInstallTime = pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If either package cannot be found, the app does not count as new.
            return false;
        }
        // Example: this launcher installed at hour 0, the app at hour 1 and now is hour 20, so 19
        // hours have passed and the check goes on; an app installed together with or before the
        // launcher never counts.
        if (installTime <= ownInstallTime || System.currentTimeMillis() - installTime > DateUtils.DAY_IN_MILLIS) {
            return false;
        }
        // Stored rows hold the package, pending launches the flattened component name.
        List launched = FavoriteManager.getInstance(context).getAllPackages();
        for (Object entry : launched) {
            String name = (String) entry;
            // The slash keeps a package from matching another one whose name merely starts with
            // it, such as com.a against com.ab/...
            if (packageName.equals(name) || name.startsWith(packageName + "/")) {
                return false;
            }
        }
        return true;
    }
}
