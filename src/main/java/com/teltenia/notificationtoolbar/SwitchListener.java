/*
 * Turns each toggle of the switch into a stored flag and a broadcast within this app.
 */
package com.teltenia.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/** The on/off switch: stores the choice and tells the settings screen (which starts or stops it). */
class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    SwitchListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored before the broadcast, so a receiver that reads the preference sees the new value.
        LauncherPrefs.setNotificationToolbarEnabled(activity, isChecked);
        // setPackage limits delivery to this app's receivers.
        activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.enableChangeAction)
                .setPackage(activity.getPackageName()));
    }
}
