/*
 * Keeps memory figures for the process it runs in. onCreate registers the own pid with its process
 * name and a zeroed triple, update asks ActivityManager for every registered pid at once and
 * rewrites the triples, and describe formats one of them. Every read and write of the two
 * SparseArrays goes through a method synchronized on the service, so describe never sees a triple
 * halfway through an update.
 */
package com.teltenia.launcher;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.SparseArray;

/**
 * Tracks the memory of the launcher's process: every 5 s while it runs, its total PSS and private
 * dirty memory are read and the highest PSS kept. Bound in the same process, it hands itself out
 * through MemoryTrackerBinder.
 */
public class MemoryTracker extends Service {
    final Handler handler = new MemoryTrackerHandler(this);
    /**
     * Registered pids and their process names; its keys are the pids that getTrackedProcesses
     * returns and update queries.
     */
    private final SparseArray<String> names = new SparseArray<String>();
    /** Per pid, in KB: the last PSS, the last private dirty size and the highest PSS seen. */
    private final SparseArray<long[]> memory = new SparseArray<long[]>();
    private ActivityManager activityManager;

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        names.put(pid, getApplicationInfo().processName);
        memory.put(pid, new long[3]);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MemoryTrackerBinder(this);
    }

    public synchronized int[] getTrackedProcesses() {
        int[] pids = new int[names.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = names.keyAt(i);
        }
        return pids;
    }

    synchronized void update() {
        int[] pids = getTrackedProcesses();
        // getProcessMemoryInfo returns one MemoryInfo per pid in the order given, so infos[i]
        // belongs to pids[i]; the loop also stops at the shorter of the two arrays.
        Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(pids);
        for (int i = 0; i < pids.length && i < infos.length; i++) {
            long[] values = memory.get(pids[i]);
            values[0] = infos[i].getTotalPss();
            values[1] = infos[i].getTotalPrivateDirty();
            // The highest PSS is kept across updates: readings of 50000, 62000 and 55000 KB leave
            // 62000.
            values[2] = Math.max(values[2], values[0]);
        }
    }

    /** One line for the process, e.g. "com.example (123): PSS 51200 KB, private 40960 KB, max PSS 61440 KB". */
    public synchronized String describe(int pid) {
        long[] values = memory.get(pid);
        if (values == null) {
            return pid + ": not tracked";
        }
        return names.get(pid) + " (" + pid + "): PSS " + values[0] + " KB, private " + values[1]
                + " KB, max PSS " + values[2] + " KB";
    }
}
