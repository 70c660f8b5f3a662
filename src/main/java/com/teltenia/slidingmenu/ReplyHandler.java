/*
 * Receiver that finishes its activity on any broadcast it gets; the filter it is registered with
 * decides which actions arrive.
 */
package com.teltenia.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The exit-launcher broadcast closes the activity.
 */
class ReplyHandler extends BroadcastReceiver {
    final BaseActivity activity;

    ReplyHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
