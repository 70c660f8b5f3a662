/*
 * Calls the owner's saveCleanupStats when the rocket update action arrives, which PreCleanTask
 * broadcasts; other actions are ignored.
 */
package com.teltenia.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class RocketUpdateReceiver extends BroadcastReceiver {

    final CleanupRocketWidget owner;

    RocketUpdateReceiver(CleanupRocketWidget rocketwidget)
    {
        owner = rocketwidget;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action and then returns false.
        if(TextUtils.equals(action, "com.teltenia.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA"))
            owner.saveCleanupStats();
    }
}
