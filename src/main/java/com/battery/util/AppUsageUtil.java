/*
 * Static helpers for the battery screens. getRunningPackageNames builds on getNonSystemApps, and
 * killBackgroundApps works on the lists those screens show. The time mark helpers store and
 * compare wall-clock times in BatteryPrefs. startViewAnimation fades one layout in and another
 * out, and playCoolingAnimation chains a further animation after it.
 */
package com.battery.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.battery.battery.BatteryPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import app.screen.mode.IconInfo;

/**
 * The battery tools' view of the device: installed and running apps, the CPU temperature, the
 * stored time marks, and the fade between a screen's layouts.
 */
public class AppUsageUtil {

    /**
     * Installed apps that are not part of the system, this one left out.
     */
    public static List<String> getNonSystemApps(Activity activity) {
        List<String> packages = new ArrayList<String>();
        // A flags value of 0 asks for the basic info of every installed app.
        for (ApplicationInfo info : activity.getPackageManager().getInstalledApplications(0)) {
            // An app passes when its FLAG_SYSTEM bit is clear and it is not the calling app.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(activity.getPackageName())) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /**
     * Every installed app that can be started, this one left out.
     */
    public static List<String> getPackageNames(Activity activity) {
        List<String> packages = new ArrayList<String>();
        PackageManager pm = activity.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Only apps with a launch intent count, so apps that cannot be started from the
            // launcher are left out.
            if (pm.getLaunchIntentForPackage(info.packageName) != null
                    && !info.packageName.equals(activity.getPackageName())) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /**
     * Packages with a running process or service, system apps and this one left out.
     */
    public static List<String> getRunningPackageNames(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> candidates = new ArrayList<String>();
        // Running processes come first, then services; the process list can be null, and a
        // process's package list can be null too.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        candidates.add(pkg);
                    }
                }
            }
        }
        // At most 100 running services are asked for.
        for (ActivityManager.RunningServiceInfo service : am.getRunningServices(100)) {
            candidates.add(service.service.getPackageName());
        }
        List<String> nonSystem = getNonSystemApps(activity);
        List<String> packages = new ArrayList<String>();
        // Keeps the first time each package appears and drops the rest, in the order the packages
        // were collected. Only packages from getNonSystemApps pass, which leaves out system apps
        // and this app.
        for (String pkg : candidates) {
            if (nonSystem.contains(pkg) && !packages.contains(pkg)) {
                packages.add(pkg);
            }
        }
        return packages;
    }

    /**
     * How far the cooler's app rows slide out: the screen's width in pixels.
     */
    public static int getRunningApps(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Stops the background processes of the listed apps (IconInfo, package in the subtitle).
     */
    public static void killBackgroundApps(Activity activity, List apps) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop runs over a copy, so a change to the caller's list does not disturb it. Each
        // element must be an IconInfo whose subtitle holds the package name.
        for (Object app : new ArrayList(apps)) {
            am.killBackgroundProcesses(((IconInfo) app).subtitle);
        }
    }

    /**
     * The CPU's temperature in degrees Celsius from the first thermal zone, 0 when none can be
     * read. Zones report millidegrees on most devices.
     */
    public static int getCpuTemperature() {
        File zone = new File("/sys/class/thermal/thermal_zone0/temp");
        try (BufferedReader reader = new BufferedReader(new FileReader(zone))) {
            // A missing file, an empty file or text that is not a number all end in the catch and
            // return 0.
            int value = Integer.parseInt(reader.readLine().trim());
            // Values above 1000 are taken as millidegrees: 45000 gives 45, while 45 stays 45.
            return value > 1000 ? value / 1000 : value;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void saveCurrentTime(Activity activity, String key) {
        // Stores wall-clock milliseconds, which isTimeExpired later compares with the current
        // time.
        BatteryPrefs.getPrefs(activity).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * True when the time stored under the key is at least the given hours old, or none is stored.
     */
    public static boolean isTimeExpired(Activity activity, String key, int hours) {
        long saved = BatteryPrefs.getLong(activity, key, 0L);
        // The hours are multiplied as longs so the product cannot overflow: 2 hours is 7,200,000
        // ms. With no value stored, 0 is read, so the age is the whole clock value and the mark
        // counts as expired.
        return System.currentTimeMillis() - saved >= hours * 60L * 60L * 1000L;
    }

    /**
     * Fades the shown layout in over the hidden one, which is gone at the end.
     */
    public static void startViewAnimation(View shown, View hidden, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Both fades run at once for 500 ms; the shown view starts fully transparent and the
        // hidden one fully opaque.
        set.playTogether(ObjectAnimator.ofFloat(shown, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(hidden, View.ALPHA, 1f, 0f));
        set.setDuration(500L);
        // This listener hides the hidden view at the end; it is added before the caller's
        // listener.
        set.addListener(new HideOnEndListener(hidden));
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * Fades the cooling layout in over the app list, then plays the given animation.
     */
    public static void playCoolingAnimation(FrameLayout coolingLayout, LinearLayout appLayout, ObjectAnimator animator) {
        // StartOnEndListener gets the animator, so the cooling animation starts after the 500 ms
        // fade.
        startViewAnimation(coolingLayout, appLayout, new StartOnEndListener(animator));
    }
}
