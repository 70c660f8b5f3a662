/*
 * Tracks whether the device is charging. b() starts tracking: it reads the current battery status
 * once to seed h, then registers va and wa, which set h on power-connected and power-disconnected
 * broadcasts. a() stops tracking by unregistering both receivers, and c() reports the current
 * flag.
 */
package com.crashlytics.android.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.atomic.AtomicBoolean;

class xa {
    /**
     * Battery-changed is a sticky broadcast, so registering a null receiver with this filter just
     * returns the last status intent.
     */
    private static final IntentFilter a = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    private static final IntentFilter b = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
    private static final IntentFilter c = new IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED");
    boolean h;
    private final Context e;
    private final BroadcastReceiver g;
    private final BroadcastReceiver f;
    /**
     * True while the receivers are registered; getAndSet makes repeated b() or a() calls take
     * effect only once per start or stop.
     */
    private final AtomicBoolean d;

    public xa(Context context) {
        this.e = context;
        this.g = new va(this);
        this.f = new wa(this);
        this.d = new AtomicBoolean(false);
    }

    public void a() {
        // Unregisters only if b() registered the receivers, so calling a() before b(), or twice,
        // does nothing.
        if (this.d.getAndSet(false)) {
            this.e.unregisterReceiver(this.g);
            this.e.unregisterReceiver(this.f);
        }
    }

    public void b() {
        boolean charging = false;
        if (!this.d.getAndSet(true)) {
            Intent batteryChangedIntent = this.e.registerReceiver(null, a);
            // A missing sticky intent or a missing status extra gives -1, which counts as not
            // charging.
            int intExtra = batteryChangedIntent != null ? batteryChangedIntent.getIntExtra("status", -1) : -1;
            // 2 = charging, 5 = full
            if (intExtra == 2 || intExtra == 5) {
                charging = true;
            }
            this.h = charging;
            this.e.registerReceiver(this.g, b);
            this.e.registerReceiver(this.f, c);
        }
    }

    public boolean c() {
        return this.h;
    }
}
