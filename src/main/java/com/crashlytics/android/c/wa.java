/*
 * Broadcast receiver that sets the owning xa's h flag to false on any broadcast; xa registers it
 * for power-disconnected events.
 */
package com.crashlytics.android.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class wa extends BroadcastReceiver {
    final xa a;

    wa(xa batteryMonitor) {
        super();
        this.a = batteryMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.a.h = false;
    }
}
