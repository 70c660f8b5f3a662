/*
 * Each received broadcast posts the owning ClockWidget's tickRunnable to its handler, so the hand
 * update runs on that handler's thread.
 */
package com.teltenia.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeTickReceiver extends BroadcastReceiver {
    final ClockWidget owner;

    TimeTickReceiver(ClockWidget clockWidget) {
        super();
        owner = clockWidget;
    }

    public void onReceive(Context context, Intent intent) {
        owner.handler.post(owner.tickRunnable);
    }
}
