/*
 * Reads showNotificationPref through the fragment on each click; unchecking only logs and opens
 * nothing.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Checking the show notification box asks for notification access.
 */
class DesktopCheckClickListener2 implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    DesktopCheckClickListener2(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        if (desktopFragment.showNotificationPref.isChecked()) {
            // The fragment's instance method gets both its activity and the box.
            desktopFragment.showNotificationDialog(desktopFragment.getActivity(), desktopFragment.showNotificationPref);
        }
        return false;
    }
}
