/*
 * Saves a new drag-handle opacity chosen in the sidebar settings. When the new opacity is nonzero,
 * it unchecks the fragment's transparent-handle checkbox.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class SidebarEverywhereChangeListener implements Preference.OnPreferenceChangeListener {
    final SidebarEverywherePrefFragment fragment;

    SidebarEverywhereChangeListener(SidebarEverywherePrefFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference,newValue);
        // The value arrives as a String and is truncated through a float, so "127.6" becomes 127;
        // a non-numeric string throws NumberFormatException.
        int newAlpa = (int) Float.parseFloat((String) newValue);
        LauncherPrefs.setDragHandleOpacity(fragment.mContext, newAlpa);
        if (newAlpa != 0 && fragment.pref_drag_handle_transparent != null) {
            fragment.pref_drag_handle_transparent.setChecked(false);
        }
        return true;
    }
}
