/*
 * start registers a single PowerReceiver on the application context for plug-in and unplug. Each
 * event reads the sticky battery broadcast and passes the level to StatsReporter. The receiver
 * stays registered for the life of the process.
 */
package com.charging.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import ads.id.StatsReporter;

/**
 * Charging statistics: each time the charger is plugged in or out, reports the event with the
 * battery level then.
 */
public class ChargeStatsHelper {

    private static BroadcastReceiver receiver;

    public static void start(Context context) {
        // The static field makes start idempotent: later calls return without adding a second
        // receiver.
        if (receiver != null) {
            return;
        }
        receiver = new PowerReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The application context keeps the receiver from depending on the caller's lifetime.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    static class PowerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent battery = context.getApplicationContext().registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // -1 is reported when the battery state or its level is unavailable. The raw level is
            // sent, not scaled by EXTRA_SCALE.
            int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            String event = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
                    ? "charging_connect_para" : "charging_disconnect_para";
            StatsReporter.reportEventWithType(context, event, String.valueOf(level));
        }
    }
}
