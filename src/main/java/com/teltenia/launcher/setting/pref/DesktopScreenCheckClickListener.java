/*
 * Click listener for a desktop-screen checkbox preference: it logs the click through the activity
 * and, when the checkbox it was built with is checked, clears the desktop-screen flag in
 * LauncherPrefs.
 */
package com.teltenia.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DesktopScreenCheckClickListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;
    final CheckBoxPreference preference;
    DesktopScreenCheckClickListener(DesktopScreenManagementPrefActivity activity, CheckBoxPreference preference) {
        this.activity = activity;
        this.preference = preference;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.logPreferenceClick(preference);
        // Reads the checkbox passed to the constructor, not the clicked argument; when it is
        // unchecked the flag is left as it is.
        if(this.preference.isChecked()){
            LauncherPrefs.setDesktopScreenFlag(activity, false);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
