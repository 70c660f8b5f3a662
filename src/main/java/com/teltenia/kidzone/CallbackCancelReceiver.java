/*
 * Stops the service's periodic check when this broadcast arrives by removing pending posts of
 * checkRunnable from the service handler; other work on that handler is untouched.
 */
package com.teltenia.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallbackCancelReceiver extends BroadcastReceiver{
    final KidZoneService service;

    CallbackCancelReceiver(KidZoneService kidzoneservice)
    {
        service = kidzoneservice;
    }

    @Override 
    public void onReceive(Context context, Intent intent)
    {
        service.handler.removeCallbacks(service.checkRunnable);
    }
}
