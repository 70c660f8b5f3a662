/*
 * Logs clicks on a desktop page entry and stores nothing itself.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Logs a click on the lock desktop box; the box stores its own value.
 */
class SettingsActivityClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    SettingsActivityClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Returning false leaves the click unhandled, so the box still toggles and stores its
        // value.
        return false;
    }
}
