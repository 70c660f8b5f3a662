/*
 * On its broadcast, starts one play-time countdown for the service: it reads the minutes stored
 * under "config_time" (default "30") and posts a TimesUpRunnable after that many minutes.
 */
package com.teltenia.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class ConfigTimerReceiver
    extends BroadcastReceiver
{
    final KidZoneService service;

    ConfigTimerReceiver(KidZoneService kidzoneservice)
    {
        service = kidzoneservice;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The started flag blocks a second countdown; TimesUpRunnable clears it when time runs
        // out.
        if(service.started)
            return;
        service.started = true;

        android.content.SharedPreferences sp = context.getSharedPreferences(
                "Kids_Zone", 0x0000004);
        String times = sp.getString("config_time", "30");
        int value  = Integer.parseInt(times);
        if(value > 0)
        {
            Handler handler = new Handler();
            // Minutes to milliseconds: a value of 30 gives a delay of 1,800,000 ms.
            handler.postDelayed(new TimesUpRunnable(this, handler), 60000 * value);
            String str = "begin delay "+value;
        }
    }
}
