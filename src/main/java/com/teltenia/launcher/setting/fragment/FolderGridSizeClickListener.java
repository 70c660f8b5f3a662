/*
 * Logs a click on a folder settings preference through SettingsActivity, then calls
 * showDrawerIconSizeDialog on the owning FolderPreFragment with its activity. It returns false, so
 * the click counts as unhandled.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class FolderGridSizeClickListener implements Preference.OnPreferenceClickListener {
    final FolderPreFragment fragment;

    FolderGridSizeClickListener(FolderPreFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showDrawerIconSizeDialog(fragment.getActivity());
        return false;
    }
}
