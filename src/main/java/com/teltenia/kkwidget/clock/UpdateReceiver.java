/*
 * Calls the owning ClockWidget's refreshClock for every broadcast it receives, whatever the
 * action.
 */
package com.teltenia.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
    final ClockWidget owner;

    UpdateReceiver(ClockWidget clockWidget) {
        super();
        owner = clockWidget;
    }

    public void onReceive(Context context, Intent intent) {
        owner.refreshClock();
    }
}
