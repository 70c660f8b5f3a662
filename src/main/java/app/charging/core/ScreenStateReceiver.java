/*
 * Decides, on each broadcast it receives from LockScreenManager, whether to start
 * LockScreenActivity. It reads the charging status from the sticky battery-changed intent and the
 * screen state from PowerManager. Unless ChargingVersionService allows showing in other launchers,
 * it asks the owner's callback whether the device is in this launcher. It then launches the
 * activity at most once, sets the owner's shown flag, and reports the outcome as a
 * charging_locker_show event.
 */
package app.charging.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.charging.components.LockScreenActivity;
import com.lib.ch.ChargingVersionService;

import stats.tracking.events.ActivityTracker;
import ads.id.StatsReporter;

class ScreenStateReceiver extends BroadcastReceiver {

    final LockScreenManager owner;

    ScreenStateReceiver(LockScreenManager lockScreenManager) {
        owner = lockScreenManager;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();


        // Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
        // intent; no receiver is registered.
        Intent rc = owner.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean isCharging = false;
        if (rc != null) {
            int status = rc.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging. A missing status reads as -1, which counts as not
            // charging.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }

        PowerManager powerManager = (PowerManager) owner.context.getSystemService(Context.POWER_SERVICE);
        boolean interactive = powerManager.isScreenOn();


        // && binds tighter than ||, so the condition reads (screen-off action and charging) or
        // (screen interactive and charging). For example, power connected while the screen is dark
        // launches nothing, but turning the screen off while charging does.
        if (action.equals(Intent.ACTION_SCREEN_OFF) && isCharging || (interactive && isCharging)) {
            // If a callback is set and reports that the device is not in this launcher, the event
            // is logged and the method returns without showing the lock.
            if(!ChargingVersionService.isShowChargingInOtherLauncher(owner.context)){
                if (owner.callback != null && !owner.isInSelfLauncher(owner.callback)) {
                    StatsReporter.reportEventWithType(owner.context, "charging_locker_show", "not_in_our_launcher");
                    return;
                }
            }


            // This guard stops every later broadcast from launching the activity again until
            // finishActivity resets shown.
            if (!owner.shown) {
                Intent intentService = new Intent(owner.context, LockScreenActivity.class);
                // NEW_TASK is required because the activity is started from an application
                // context, not from an activity.
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    owner.context.startActivity(intentService);
                } catch (Exception e){
                    ActivityTracker.reportException(owner.context,e);
                }
                // The show event and the shown flag are set even when startActivity threw and the
                // exception was only reported.
                StatsReporter.reportEventWithType(owner.context, "charging_locker_show", "in_our_launcher");
                owner.shown = true;
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
        }
    }
}
