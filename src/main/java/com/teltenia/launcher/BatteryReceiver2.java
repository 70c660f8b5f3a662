/*
 * Turns battery-changed broadcasts into toolbar updates on the shared LauncherService. It writes
 * the level as a percentage into the service's batteryLabel. For each toolbar item whose operation
 * is 12, it picks one of four battery drawables into batteryIcon and pushes that bitmap and the
 * label into the service's remoteViews. It then asks the service to refresh the toolbar.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

class BatteryReceiver2 extends BroadcastReceiver {
    /**
     * Service whose label, icon and remote views this receiver writes on every matching broadcast.
     */
    final LauncherService service;

    BatteryReceiver2(LauncherService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action ends the call before anything on the service is touched.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        int intExtra;
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // A missing level extra reads as 0, which gives the label "0%" and the low icon.
            intExtra = intent.getIntExtra("level", 0);
            service.batteryLabel = intExtra + "%";
            if (service.toolItems != null) {
                for (ToolbarItem item : (ArrayList<ToolbarItem>) service.toolItems) {
                    // Type 12 is the battery entry of the toolbar
                    if (item.operation == 12) {
                        // The level is bucketed: 0-29 low, 30-69 middle, 70-99 high, 100 and above
                        // full; for example 45 fails the first test and passes the second, so it
                        // is middle.
                        if (intExtra <= 29) {
                            service.batteryIcon = R.drawable.notification_toolbar_battery_icon_low;
                        } else if (intExtra <= 69) {
                            service.batteryIcon = R.drawable.notification_toolbar_battery_icon_middle;
                        } else if (intExtra <= 99) {
                            service.batteryIcon = R.drawable.notification_toolbar_battery_icon_high;
                        } else {
                            service.batteryIcon = R.drawable.notification_toolbar_battery_icon_full;
                        }
                        // The cast needs the chosen drawable to be a BitmapDrawable, since remote
                        // views take a Bitmap here and not a resource.
                        service.remoteViews.setImageViewBitmap(item.imageId, ((BitmapDrawable) service.getResources().getDrawable(service.batteryIcon)).getBitmap());
                        service.remoteViews.setTextViewText(item.textId, service.batteryLabel);
                    }
                }
            }
            // The refresh runs for every battery broadcast, even when toolItems is null and no
            // view was changed.
            service.refreshToolbar();
        }
    }
}
