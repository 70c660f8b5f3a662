/*
 * Logs the click through SettingsActivity and opens the folder grid size dialog with the
 * fragment's current activity; returning false leaves the default click handling in place.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class FolderClickListener implements Preference.OnPreferenceClickListener {

    final FolderPreFragment fragment;

    FolderClickListener(FolderPreFragment folderPreFragment) {
        this.fragment = folderPreFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        FolderPreFragment folderPreFragment = this.fragment;
        folderPreFragment.showGridSizeDialog(folderPreFragment.getActivity());
        return false;
    }
}
