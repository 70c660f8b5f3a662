/*
 * ServiceConnection that unwraps the MemoryTrackerBinder and passes its tracker to the
 * WeightWatcher.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound MemoryTracker (same process) to its WeightWatcher.
 */
class WeightWatcherConnection implements ServiceConnection {
    final WeightWatcher watcher;

    WeightWatcherConnection(WeightWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the in-process binder; any other binder type throws
        // ClassCastException.
        watcher.setTracker(((MemoryTrackerBinder) service).tracker);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
