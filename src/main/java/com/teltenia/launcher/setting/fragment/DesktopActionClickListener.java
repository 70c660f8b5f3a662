package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Logs a click on this desktop preference and opens DesktopPreFragment's text-size dialog for the
 * hosting activity.
 */
class DesktopActionClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    DesktopActionClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        this.desktopFragment.showTextSizeDialog(this.desktopFragment.getActivity());
        // False leaves the click unconsumed for the framework's usual handling.
        return false;
    }
}
