/*
 * Reacts to every time broadcast it is registered for by posting the owning clock view's digit
 * refresh onto that view's handler.
 */
package com.teltenia.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DateChangeReceiver extends BroadcastReceiver {
    final DigitalClockView owner;

    DateChangeReceiver(DigitalClockView clockView) {
        this.owner = clockView;
    }

    public void onReceive(Context context, Intent intent) {
        this.owner.handler.post(this.owner.updateTask);
    }
}
