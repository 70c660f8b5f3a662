/*
 * Turns the notification toolbar on or off when its preference changes. It sends
 * ACTION_NOTIFICATION_TOOLBAR to a service in the com.teltenia.launcher.coom package, with
 * extra_tools_notify_operation set to 100 for true and 101 for false. Returning true lets the
 * preference store the new value.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

class NotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;
    NotificationToolbarChangeListener(CommonPrefActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean, as a checkbox or switch delivers; a null would throw on
        // unboxing.
        if((Boolean)newValue){
            // From Android O onward, background apps cannot start plain services, so
            // startForegroundService is used there and startService below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // setPackage limits delivery of the action to "com.teltenia.launcher.coom".
                activity.startForegroundService(new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR")
                        .setPackage("com.teltenia.launcher.coom").putExtra("extra_tools_notify_operation"
                                , 100));
            } else {
                activity.startService(new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR")
                        .setPackage("com.teltenia.launcher.coom").putExtra("extra_tools_notify_operation"
                                , 100));
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR")
                        .setPackage("com.teltenia.launcher.coom").putExtra("extra_tools_notify_operation"
                                , 101));
            } else {
                activity.startService(new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR")
                        .setPackage("com.teltenia.launcher.coom").putExtra("extra_tools_notify_operation"
                                , 101));
            }
        }
        return true;
    }
}
