/*
 * Starts and stops the owning ClockWidget's ticking on screen-on and screen-off broadcasts; other
 * actions are ignored.
 */
package com.teltenia.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
    final ClockWidget owner;

    ScreenStateReceiver(ClockWidget clockWidget) {
        super();
        owner = clockWidget;
    }

    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction.equals("android.intent.action.SCREEN_ON")) {
            // Acts only when the widget's window is visible (0 is View.VISIBLE); one tick is
            // posted at once so the hands are current before ticking resumes.
            if (owner.getWindowVisibility() == 0) {
                if (owner.tickRunnable != null && owner.handler != null)
                    owner.handler.post(owner.tickRunnable);
                owner.startTicking();
            }
        } else if (intentAction.equals("android.intent.action.SCREEN_OFF"))
            owner.stopTicking();
    }
}
