/*
 * Starts DockBgSettingActivity from the dock fragment, with the fragment's activity as the
 * intent's context.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.setting.DockBgSettingActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Opens the dock background screen.
 */
class DockBgClickListener implements Preference.OnPreferenceClickListener {
    final DockPreFragment fragment;

    DockBgClickListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.startActivity(new Intent(fragment.getActivity(), DockBgSettingActivity.class));
        // Returns true to mark the click handled, unlike most listeners in this package.
        return true;
    }
}
