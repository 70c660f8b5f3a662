/*
 * On any broadcast it is registered for, it asks the battery home fragment to reload its figures,
 * using the receiving context.
 */
package app.battery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the battery home's figures again when a result card has added clean time.
 */
class UsageReceiver extends BroadcastReceiver {
    final BatteryHomeFragment owner;

    UsageReceiver(BatteryHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshBattery(context);
    }
}
