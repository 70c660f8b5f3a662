/*
 * Registers apps in Robolectric's shadow package manager so that anything querying for launcher
 * activities sees them as installed. The no-argument-path overload reads one app per line from
 * stubs/device/apps.txt and hands each line's fields to the per-app overload, which tests may also
 * call directly. Each app gets a package, an exported activity and a MAIN/LAUNCHER intent filter.
 */
package com.teltenia.launcher.coom;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowPackageManager;

/** Installs the device stand-in's apps (stubs/device/apps.txt) in Robolectric's package manager. */
public final class DeviceApps {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private DeviceApps() {
    }

    public static void install(Context context) throws IOException {
        // The path is resolved against the process's working directory, so tests must run from the
        // project root, or an IOException is thrown.
        for (String line : Files.readAllLines(Paths.get("stubs/device/apps.txt"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The pipe is escaped because split takes a regex. "a.b|a.b.Main|Name" gives three
            // fields: package, activity class and label. A line with fewer than three fields
            // throws ArrayIndexOutOfBoundsException, and fields past the third are ignored.
            String[] parts = line.split("\\|");
            install(context, parts[0], parts[1], parts[2]);
        }
    }

    public static void install(Context context, String packageName, String activity, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // Both install and update times get the same current clock reading.
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        pm.installPackage(info);
        ComponentName component = new ComponentName(packageName, activity);
        // The existing ActivityInfo is returned if the component is already registered, so
        // installing the same app twice reuses it.
        ActivityInfo activityInfo = pm.addActivityIfNotPresent(component);
        activityInfo.nonLocalizedLabel = label;
        // Shares the package's ApplicationInfo, so the activity and its package report the same
        // label.
        activityInfo.applicationInfo = info.applicationInfo;
        activityInfo.exported = true;
        // MAIN plus LAUNCHER is what a launcher query matches. Without this filter the app is
        // installed but never listed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }
}
