/*
 * On its broadcast, shows the activity's lock view again if there is one, then shows the time-up
 * dialog even when lockView is null.
 */
package com.teltenia.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ViewRestoreReceiver extends BroadcastReceiver {
    final KidZoneActivity activity;
    ViewRestoreReceiver(KidZoneActivity kidzoneactivity)
    {
        activity = kidzoneactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(activity.lockView!=null)
            activity.lockView.setVisibility(View.VISIBLE);
        activity.showTimeUpDialog();
    }
}
