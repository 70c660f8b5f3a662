/*
 * Logs each click and shows the fragment's how-to-add-desktop dialog with the fragment's activity;
 * returns false, so default handling still runs.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class DesktopResetClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    DesktopResetClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        this.desktopFragment.showHowToAddDesktopDialog(this.desktopFragment.getActivity());
        return false;
    }
}
