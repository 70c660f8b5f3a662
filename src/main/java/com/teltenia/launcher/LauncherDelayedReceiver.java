/*
 * Broadcast receiver that answers any intent by posting LauncherRefreshRunnable to run 500 ms
 * later.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class LauncherDelayedReceiver extends BroadcastReceiver {
    final Launcher launcher;

    LauncherDelayedReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // new Handler() binds to the Looper of the thread running onReceive, so the runnable runs
        // on that thread.
        new Handler().postDelayed(new LauncherRefreshRunnable(this), 500);
    }
}
