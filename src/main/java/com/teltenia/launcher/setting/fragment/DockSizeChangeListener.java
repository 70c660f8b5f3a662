/*
 * Change listener that logs the new value, then stores it as the icon count for container 1000.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Saves the chosen dock icon count for the main dock (container 1000). The value must be a
 * decimal string.
 */
class DockSizeChangeListener implements Preference.OnPreferenceChangeListener {
    final DockPreFragment fragment;

    DockSizeChangeListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference, newValue);
        // parseInt throws NumberFormatException on non-numeric or null text before anything is
        // stored, and the cast fails on any non-String value.
        LauncherPrefs.setDockIconCount(fragment.getActivity(), 1000L, Integer.parseInt((String) newValue));
        // True lets the preference keep the new value as well.
        return true;
    }
}
