/*
 * Service connection that, once connected, casts the binder to MemoryTrackerBinder and dumps a
 * heap profile with its tracker through MemoryDumpActivity. It then unbinds itself and runs the
 * optional onDone callback.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class HprofDumpConnection implements ServiceConnection {
    final Context context;
    final Runnable onDone;
    HprofDumpConnection(Context context, Runnable runnable) {
        this.context = context;
        this.onDone = runnable;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("MemoryDumpActivity", "service connected, dumping...");
        // The cast needs the service's local binder object, which a service hands out only within
        // the same process.
        MemoryTrackerBinder halService = (MemoryTrackerBinder) service;
        MemoryDumpActivity.dumpHprofAndShare(context, halService.tracker);
        context.unbindService(this);
        if (onDone != null) onDone.run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
