/*
 * Logs the preference click and starts NotificationToolbarMoreActivity using the fragment's
 * mContext field rather than getActivity, then returns false so default click handling continues.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.notificationtoolbar.NotificationToolbarMoreActivity;

class NotificationToolbarClickListener implements Preference.OnPreferenceClickListener {
    final HomePreFragment fragment;

    NotificationToolbarClickListener(HomePreFragment homePreFragment) {
        this.fragment = homePreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        NotificationToolbarMoreActivity.start(fragment.mContext);
        return false;
    }
}
