package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Logs a click on this desktop preference and opens DesktopPreFragment's wallpaper help dialog for
 * the hosting activity. Returning false leaves the click unconsumed.
 */
class DesktopDialogClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    DesktopDialogClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        this.desktopFragment.showWallpaperHelpDialog(this.desktopFragment.getActivity());
        return false;
    }
}
