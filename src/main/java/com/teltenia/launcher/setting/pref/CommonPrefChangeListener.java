/*
 * Handles a boolean preference change on the common preference page: it logs the change, marks the
 * activity for refresh, then may open a default-launcher screen.
 */
package com.teltenia.launcher.setting.pref;

import android.preference.Preference;

/**
 * in common pref page, reacts to changes of the default launcher preference.
 */
class CommonPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;

    CommonPrefChangeListener(CommonPrefActivity commonPrefActivity) {
        this.activity = commonPrefActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference, newValue);
        this.activity.needsRefresh = true;
        // Only a mismatch with defaultLauncherPref acts: turning on while it is unchecked opens
        // the set-default dialog, and turning off while it is checked opens the home chooser; a
        // matching value only logs and flags the refresh.
        if (((Boolean)newValue).booleanValue()) {
            if (!this.activity.defaultLauncherPref.isChecked()) {
                SettingsActivity.logPreferenceClick(preference);
                this.activity.showSetDefaultDialog(this.activity);
            }
        } else if (this.activity.defaultLauncherPref.isChecked()) {
            SettingsActivity.logPreferenceClick(preference);
            CommonPrefActivity.launchHomeChooser(this.activity);
        }
        return true;
    }
}
