/*
 * Click handler for a folder settings row. It logs the click, then opens the folder fragment's
 * icon scale dialog for that fragment's iconScalePref.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class FolderPreferenceListener implements Preference.OnPreferenceClickListener {
    final FolderPreFragment fragment;

    FolderPreferenceListener(FolderPreFragment folderPreFragment) {
        fragment = folderPreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showIconScaleDialog(fragment.getActivity(), fragment.iconScalePref);
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }
}
