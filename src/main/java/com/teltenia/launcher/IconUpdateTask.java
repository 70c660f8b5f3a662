/*
 * Writes icon rows to the database one activity per step on the cache's worker handler,
 * rescheduling itself until both stacks are empty. The stacks are popped, so the last activity
 * pushed is handled first, and every update is done before any add. Steps are tagged with
 * IconCache2.LOCK, which lets the pending step be cancelled by that token.
 */
package com.teltenia.launcher;

import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.teltenia.launcher.compat.LauncherActivityInfoCompat;

import java.util.HashMap;
import java.util.Stack;

/**
 * Rewrites the icon rows of one profile on the loader thread, one activity per step, stale rows
 * first and then activities that have none.
 */
class IconUpdateTask implements Runnable {
    private final IconCache2 iconCache;
    private final long userSerial;
    private final HashMap<String, PackageInfo> packageInfos;
    private final Stack<LauncherActivityInfoCompat> appsToAdd;
    private final Stack<LauncherActivityInfoCompat> appsToUpdate;

    IconUpdateTask(IconCache2 iconCache, long userSerial, HashMap<String, PackageInfo> packageInfos,
            Stack<LauncherActivityInfoCompat> appsToAdd, Stack<LauncherActivityInfoCompat> appsToUpdate) {
        this.iconCache = iconCache;
        this.userSerial = userSerial;
        this.packageInfos = packageInfos;
        this.appsToAdd = appsToAdd;
        this.appsToUpdate = appsToUpdate;
    }

    @Override
    public void run() {
        // Updates drain fully before adds begin. With two updates and three adds queued, the steps
        // run as update, update, add, add, add.
        LauncherActivityInfoCompat app = !appsToUpdate.isEmpty() ? appsToUpdate.pop()
                : !appsToAdd.isEmpty() ? appsToAdd.pop() : null;
        // Both stacks being empty ends the chain with nothing written and nothing rescheduled.
        if (app == null) {
            return;
        }
        PackageInfo info = packageInfos.get(app.getComponentName().getPackageName());
        // An activity whose package has no entry in packageInfos is skipped without a row, and the
        // chain still goes on to the next one.
        if (info != null) {
            // The write is serialized with other code that holds the cache's monitor, so a step
            // never interleaves with such a section.
            synchronized (iconCache) {
                iconCache.writeIconToDatabase(app, info, userSerial);
            }
        }
        scheduleNext();
    }

    void scheduleNext() {
        if (!appsToUpdate.isEmpty() || !appsToAdd.isEmpty()) {
            // Posting one step at a time with a delay of 1 ms lets other messages on the worker
            // thread run between writes. The token attached to the post lets pending steps be
            // removed in bulk.
            iconCache.workerHandler.postAtTime(this, IconCache2.LOCK, SystemClock.uptimeMillis() + 1);
        }
    }
}
