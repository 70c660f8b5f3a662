/*
 * Logs the click and asks the dock fragment to show its icon size dialog with the fragment's
 * activity; returns false so default handling continues.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class DockRestoreClickListener implements Preference.OnPreferenceClickListener {
    final DockPreFragment fragment;

    DockRestoreClickListener(DockPreFragment dockPreFragment) {
        fragment = dockPreFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showIconSizeDialog(fragment.getActivity());
        return false;
    }
}
