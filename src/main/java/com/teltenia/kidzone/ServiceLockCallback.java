/*
 * On a correct pattern, stops the kid zone service, restores the network state and exits the
 * activity, in that order. A wrong pattern only shows a wrong-password toast.
 */
package com.teltenia.kidzone;

import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class ServiceLockCallback
    implements UnlockResultCallback
{
    final KidZoneActivity activity;

    ServiceLockCallback(KidZoneActivity kidzoneactivity)
    {
        activity = kidzoneactivity;
    }

    @Override
    public void onSuccess()
    {
        KidZoneService.stop(activity);
        activity.restoreNetworkState();
        activity.exitApp();
    }

    @Override
    public void onFailure()
    {
        Toast.makeText(activity, R.string.input_pwd_wrong, 0).show();
    }
}
