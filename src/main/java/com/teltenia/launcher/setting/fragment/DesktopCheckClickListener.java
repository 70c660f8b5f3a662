/*
 * Keeps the fragment for its activity and the search bar box, whose state is read on each click.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Saves the persistent search bar box as it now stands. Returning false leaves default click
 * handling.
 */
class DesktopCheckClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;
    final CheckBoxPreference searchBarPref;

    DesktopCheckClickListener(DesktopPreFragment fragment, CheckBoxPreference searchBarPref) {
        this.desktopFragment = fragment;
        this.searchBarPref = searchBarPref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Reads isChecked when the listener runs, so the stored value follows the box's state at
        // that moment.
        LauncherPrefs.setPersistentSearchBar(desktopFragment.getActivity(), searchBarPref.isChecked());
        return false;
    }
}
