/*
 * On each broadcast it receives, re-reads the notification-toolbar setting from LauncherPrefs and
 * sets the activity's toolbarPref checkbox to match the stored value.
 */
package com.teltenia.launcher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DefaultLauncherStateReceiver extends BroadcastReceiver {
    final CommonPrefActivity activity;
    DefaultLauncherStateReceiver(CommonPrefActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // toolbarPref may still be null when a broadcast arrives; then nothing is updated.
        if(activity.toolbarPref != null){
            activity.toolbarPref.setChecked(LauncherPrefs.isNotificationToolbarEnabled(activity.getApplicationContext()));
        }
    }
}
