/*
 * Turns each battery broadcast into two whole numbers, a level percent and a temperature in
 * degrees, and stores them in BatteryPrefs.
 */
package com.battery.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Stores the battery level (percent) and temperature (degrees Celsius) from each battery
 * broadcast, as "battery_level" and "battery_temperature", which the battery screens read.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scaled to a percent with integer division: level 50 of scale 200 stores 25. A scale of 0
        // or less stores the raw level.
        BatteryPrefs.putInt(context, "battery_level", scale > 0 ? level * 100 / scale : level);
        // The broadcast reports tenths of a degree, and integer division drops the remainder: 325
        // stores 32. A broadcast without the value stores 0.
        BatteryPrefs.putInt(context, "battery_temperature", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
    }
}
