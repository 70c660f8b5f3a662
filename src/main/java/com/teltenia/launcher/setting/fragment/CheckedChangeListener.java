/*
 * Compares a requested switch state with the default-launcher preference: turning on while that
 * preference is unchecked shows the default-launcher dialog, and turning off while it is checked
 * calls SettingsActivity.setDefaultLauncher. Every path returns true, so the new value is always
 * accepted.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class CheckedChangeListener implements Preference.OnPreferenceChangeListener {
    final HomePreFragment fragment;

    CheckedChangeListener(HomePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference, newValue);
        // Set before the dialog may open; DefaultLauncherClickListener clears it and
        // DialogDismissListener2 reads it to decide whether to refresh.
        fragment.needsUpdate = true;
        if (((Boolean) newValue).booleanValue()) {
            if (!fragment.defaultLauncherPref.isChecked()) {
                SettingsActivity.logPreferenceClick(preference);
                fragment.showDefaultLauncherDialog(fragment.getActivity());
                return true;
            }
        } else if (fragment.defaultLauncherPref.isChecked()) {
            SettingsActivity.logPreferenceClick(preference);
            SettingsActivity.setDefaultLauncher(fragment.getActivity());
        }
        return true;
    }
}
