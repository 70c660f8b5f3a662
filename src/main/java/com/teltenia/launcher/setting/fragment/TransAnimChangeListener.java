/*
 * Logs a change to the drawer transition animation, then lets the preference store the new value.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Records the chosen drawer transition animation; returning true lets the preference store it.
 */
class TransAnimChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    TransAnimChangeListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value is logged before it is stored.
        SettingsActivity.logPreferenceChange(preference, newValue);
        return true;
    }
}
