/*
 * After a correct pattern, sends the temple-setting broadcast, turns the network on, and opens the
 * setting screen one second later through DelayedSettingRunnable. A wrong pattern only shows a
 * toast.
 */
package com.teltenia.kidzone;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class TempleSettingCallback
    implements UnlockResultCallback
{
    final KidZoneActivity activity;

    TempleSettingCallback(KidZoneActivity kidzoneactivity)
    {
        activity = kidzoneactivity;
    }

    @Override
    public void onSuccess()
    {
        activity.sendBroadcast(new Intent("com.teltenia.kidszone.ACTION_TEMPLE_SETTING"));
        activity.setNetworkEnabled(true);
        (new Handler()).postDelayed(new DelayedSettingRunnable(this), 1000L);
    }

    @Override
    public void onFailure()
    {
        Toast.makeText(activity, R.string.input_pwd_wrong, 0).show();
    }
}
