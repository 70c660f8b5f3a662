/*
 * Sends a broadcast for the launcher to act on instead of switching the mode here.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Asks the launcher to enter or leave guest mode; it asks for the unlock pattern first when one
 * is set (LauncherActionReceiver, ACTION_UNLOCK_GUEST_MODE).
 */
class GuestModeClickListener implements Preference.OnPreferenceClickListener {
    final SecurityPrivacyPreFragment fragment;

    GuestModeClickListener(SecurityPrivacyPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Intent intent = new Intent("com.teltenia.launcher.ACTION_UNLOCK_GUEST_MODE");
        // setPackage limits delivery to receivers in this app's own package, so other apps don't
        // receive the broadcast.
        intent.setPackage(fragment.getActivity().getPackageName());
        fragment.getActivity().sendBroadcast(intent);
        // True marks the click handled.
        return true;
    }
}
