/*
 * onReceive passes the action to handleAction, which can also be called directly. Either way the
 * data is read fresh rather than taken from the incoming intent.
 */
package com.charging.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.format.DateFormat;

import com.charging.model.ChargingState;

import java.util.Date;

import app.charging.monitor.ChargingMonitor;

/**
 * Feeds the charging lock screen through ChargingMonitor: battery changes give the level and
 * charging state, time ticks the time and the date.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleAction(context, intent.getAction());
    }

    /**
     * Actions other than a battery change or a time tick are ignored.
     */
    public void handleAction(Context context, String action) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // the sticky broadcast holds the latest battery state
            Intent battery = context.getApplicationContext().registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // A null sticky result leaves the screen unchanged.
            if (battery == null) {
                return;
            }
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // The defaults of 0 and 100 stand in for missing extras.
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Level scaled to a percent: level 50 of scale 200 gives 25. A scale of zero or less
            // leaves the level as it is.
            int percent = scale > 0 ? level * 100 / scale : level;
            // An absent status gives -1, which fromStatus reads as discharging.
            ChargingMonitor.getInstance().updateState(percent,
                    ChargingState.fromStatus(battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
        } else if (Intent.ACTION_TIME_TICK.equals(action)) {
            Date now = new Date();
            // The time follows the device's 12/24-hour setting; the date is a short weekday, month
            // and day.
            ChargingMonitor.getInstance().sendMessages(DateFormat.getTimeFormat(context).format(now),
                    DateFormat.format("EEE, MMM d", now));
        }
    }
}
