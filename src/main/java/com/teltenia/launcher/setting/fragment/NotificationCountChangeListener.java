/*
 * Decides for each switch whether a change is accepted: false leaves the switch as it was, and
 * true keeps the new value. Only turning a switch on can be refused. Turning any switch off always
 * reaches the unread update broadcast.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.hide.ChoseNotificationAppActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import app.ads.LauncherUtils;

/**
 * The counters' switches. Ticking missed calls or SMS asks for notification access while the
 * launcher has none, else opens the list of apps to show the count on, whose choice ticks the
 * switch; ticking WhatsApp asks for access while there is none. Other changes are stored and the
 * home screen counts again.
 */
class NotificationCountChangeListener implements Preference.OnPreferenceChangeListener {
    final NotificationPreFragment fragment;

    NotificationCountChangeListener(NotificationPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Checked once per change, before the branch on the new value.
        boolean accessGranted = LauncherUtils.isNotificationListenerEnabled(fragment.mContext);
        if (((Boolean) newValue).booleanValue()) {
            // WhatsApp is accepted even without access: the dialog opens and the switch still
            // turns on.
            if (preference == fragment.whatsappPref) {
                if (!accessGranted) {
                    fragment.showWhatsappDialog();
                }
            } else if (!accessGranted) {
                // The flag is true when the missed-call switch is the one being ticked.
                fragment.showAccessDialog(preference == NotificationPreFragment.missedCallPref);
                return false;
            } else {
                // A switch with key K has its app list stored under K_string.
                String key = preference.getKey() + "_string";
                // Passes the current K_string value along with the key itself.
                ChoseNotificationAppActivity.launch(fragment.mContext,
                        LauncherPrefs.getPrefStringByKey(fragment.mContext, key), key, 0);
                return false;
            }
        }
        // Sent for every switch turned off and for every accepted turn-on, WhatsApp without access
        // included.
        fragment.mContext.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_UPDATE_UNREAD"));
        return true;
    }
}
