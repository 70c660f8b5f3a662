/*
 * Forwards a tap on the theme page's icon scale entry to ThemePreFragment.showIconScaleDialog,
 * after logging the click.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Opens the theme page's icon scale dialog.
 */
class ThemeIconScaleClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    ThemeIconScaleClickListener(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showIconScaleDialog(fragment.getActivity());
        // Returning false leaves the click unhandled, so default preference handling still runs.
        return false;
    }
}
