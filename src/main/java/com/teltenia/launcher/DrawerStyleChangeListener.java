/*
 * Saves a drawer style picked in the preferences and refreshes the open drawer pane at once.
 */
package com.teltenia.launcher;

import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * The drawer menu's style picker: the chosen page layout (grid, grouped grid, list...) is saved
 * and the drawer rebuilds its pages in it.
 */
class DrawerStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final AppsCustomizeTabHost tabHost;

    DrawerStyleChangeListener(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value is saved in string form before updateSettings, so the pane reads the new
        // style.
        LauncherPrefs.setDrawerSlideOrientation(tabHost.getContext(), String.valueOf(newValue));
        tabHost.appsPane.updateSettings();
        // Returning true lets the preference store and show the new value.
        return true;
    }
}
