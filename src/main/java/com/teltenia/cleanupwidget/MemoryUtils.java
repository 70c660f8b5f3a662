/*
 * Static helpers over device memory: total RAM parsed from the kernel's meminfo file and cached in
 * a static field, available RAM from ActivityManager, that figure as formatted text, and a loop
 * that asks the system to end the background processes of other packages. The cached total is the
 * only state kept between calls.
 */
package com.teltenia.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import com.teltenia.ad.AdEncoder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Memory figures for the cleaner: total and available RAM in bytes, and freeing memory by ending
 * other apps' background processes.
 */
public class MemoryUtils {

    private static long totalMemory;

    /**
     * MemTotal from /proc/meminfo, read once; 0 when it can't be read.
     */
    public static long getTotalMemory() {
        if (totalMemory == 0) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal:")) {
                        // Every non-digit is stripped, so "MemTotal:  3945412 kB" becomes 3945412,
                        // and the kB figure times 1024 gives bytes. If no MemTotal line exists,
                        // the cache stays 0 and the file is read again on the next call.
                        totalMemory = Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                        break;
                    }
                }
            } catch (IOException | NumberFormatException e) {
                // A read or parse failure leaves the cache at 0, so every later call retries the
                // file.
                return 0;
            }
        }
        return totalMemory;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static String getFreeMemoryText(Context context) {
        return AdEncoder.formatSize(getAvailableMemory(context));
    }

    /**
     * Ends the background processes of every other running app.
     */
    public static void clearBackgroundProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list nothing is ended.
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pkgList == null) {
                continue;
            }
            for (String pkg : info.pkgList) {
                // A process can carry several packages and each is handled in turn. This app's own
                // package is always skipped.
                if (!pkg.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }
}
