/*
 * Two helpers. loadApps builds IconInfo rows for the running apps, taking package names from
 * AppUsageUtil and process memory from ActivityManager. showFileOptions builds the large-file
 * dialog and hands its buttons to OpenFileListener and DeleteFileListener.
 */
package com.battery.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

import app.cache.scan.CacheEntry;
import app.cache.scan.CacheListAdapter;
import app.screen.mode.IconInfo;

/**
 * The cooler's list of running apps, and the options of a large file found by the junk scan.
 */
public class FileActions {

    /**
     * The running apps (package in the subtitle), each scored in `scale` by the memory its
     * processes hold, in MB.
     */
    public static List<IconInfo> loadApps(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = activity.getPackageManager();
        List<IconInfo> apps = new ArrayList<IconInfo>();
        // Fetched once and passed to memoryOf for every package, rather than queried per app.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (String pkg : AppUsageUtil.getRunningPackageNames(activity)) {
            try {
                // A package that is no longer installed throws NameNotFoundException and is left
                // out of the list.
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                IconInfo iconInfo = new IconInfo();
                iconInfo.name = String.valueOf(info.loadLabel(pm));
                iconInfo.icon = info.loadIcon(pm);
                iconInfo.subtitle = pkg;
                // memoryOf returns kB, so 2048 kB becomes 2.0 MB; a package with no matching
                // process scores 0.
                iconInfo.scale = memoryOf(am, processes, pkg) / 1024f;
                apps.add(iconInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return apps;
    }

    /**
     * The total PSS, in kB, of the processes that run the package.
     */
    private static int memoryOf(ActivityManager am, List<ActivityManager.RunningAppProcessInfo> processes, String pkg) {
        int total = 0;
        // getRunningAppProcesses can give null, and then every app scores 0.
        if (processes == null) {
            return total;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process can host several packages and a package several processes. Each process
            // whose package list contains pkg adds its PSS, so a process shared by two packages
            // counts toward both.
            if (process.pkgList != null && java.util.Arrays.asList(process.pkgList).contains(pkg)) {
                // Asked for a single pid, so each call yields one entry per process.
                for (Debug.MemoryInfo memory : am.getProcessMemoryInfo(new int[]{process.pid})) {
                    total += memory.getTotalPss();
                }
            }
        }
        return total;
    }

    /**
     * Shows a large file's name, path and size, with buttons to open it or delete it; a deleted
     * file leaves the list.
     */
    public static void showFileOptions(Context context, String name, String path, String packageName, String sizeText,
                                       CacheEntry entry, CacheListAdapter adapter, int childPosition, List children) {
        // The positive button opens the file and the negative one deletes it; an AlertDialog
        // dismisses itself after either button.
        new AlertDialog.Builder(context)
                .setTitle(name)
                .setMessage(path + "\n" + sizeText)
                .setPositiveButton(R.string.file_open, new OpenFileListener(context, path))
                .setNegativeButton(R.string.file_delete, new DeleteFileListener(entry, adapter, children))
                .show();
    }
}
