/*
 * Receiver that calls updateBatteryTime on the toolbox activity for any broadcast it receives,
 * without reading the intent; the registration filter decides which broadcasts arrive.
 */
package com.teltenia.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the toolbox's battery time again when a result card has added clean time.
 */
class ActivityLauncher extends BroadcastReceiver {
    final SystemToolsActivity activity;

    ActivityLauncher(SystemToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateBatteryTime();
    }
}
