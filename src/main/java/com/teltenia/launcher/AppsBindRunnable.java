/*
 * Passes the loaded app list to bindAllApplications on the callbacks that tryGetCallbacks returns
 * for target. It does nothing when that call returns null.
 */
package com.teltenia.launcher;

import android.os.SystemClock;

import java.util.ArrayList;

class AppsBindRunnable implements Runnable {
    final LoaderTask loader;
    final Callbacks target;
    final ArrayList items;
    AppsBindRunnable(LoaderTask itemLookup, Callbacks bindCallbacks, ArrayList arrayList) {
        this.loader = itemLookup;
        this.target = bindCallbacks;
        this.items = arrayList;
    }

    public void run() {
        SystemClock.uptimeMillis();
        Callbacks cb = loader.tryGetCallbacks(target);
        if (cb != null) {
            cb.bindAllApplications(items);
        }

    }
}
