/*
 * Broadcast receiver tied to one HideAppsShowActivity instance. It finishes that activity on every
 * broadcast it gets.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the hidden-apps screen when the screen goes off, so the list is not left open.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final HideAppsShowActivity activity;

    ScreenOffReceiver(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so the registration alone decides which broadcasts
        // close the screen.
        activity.finish();
    }
}
