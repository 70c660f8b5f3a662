/*
 * Ties a clock view's minute updates to the screen. On screen-on, if the view's window is visible,
 * it posts an immediate refresh and re-registers the time receiver. On screen-off it unregisters
 * that receiver, so no ticks are handled while the screen is dark.
 */
package com.teltenia.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ScreenStateReceiver extends BroadcastReceiver {
    final DigitalClockView owner;

    ScreenStateReceiver(DigitalClockView clockView) {
        this.owner = clockView;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            if (this.owner.getWindowVisibility() == View.VISIBLE) {
                if (this.owner.updateTask != null && this.owner.handler != null) {
                    this.owner.handler.post(this.owner.updateTask);
                }

                this.owner.registerTimeReceiver();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            this.owner.unregisterTimeReceiver();
        }

    }
}
