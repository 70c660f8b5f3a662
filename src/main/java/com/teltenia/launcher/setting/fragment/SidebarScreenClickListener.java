/*
 * Logs a click on a sidebar preference twice through SettingsActivity, once for the clicked
 * preference and once for the screen given at construction; the fragment argument is not kept, and
 * returning false leaves default handling to run.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class SidebarScreenClickListener implements Preference.OnPreferenceClickListener {

    final PreferenceScreen screen;

    SidebarScreenClickListener(SidebarEverywherePrefFragment sidebarEverywherePrefFragment, PreferenceScreen preferenceScreen) {
        this.screen = preferenceScreen;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        SettingsActivity.logPreferenceClick(this.screen);
        return false;
    }
}
