/*
 * Broadcast receiver that sets the owning xa's h flag to true on any broadcast; xa registers it
 * for power-connected events.
 */
package com.crashlytics.android.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class va extends BroadcastReceiver {
    final xa a;

    va(xa batteryMonitor) {
        super();
        this.a = batteryMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.a.h = true;
    }
}
