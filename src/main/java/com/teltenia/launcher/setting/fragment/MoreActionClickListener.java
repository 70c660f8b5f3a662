/*
 * Click handler that logs the click and calls the fragment's showRestoreDefaultDialog, returning
 * false so default click handling still runs.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class MoreActionClickListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    MoreActionClickListener(MorePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showRestoreDefaultDialog();
        return false;
    }
}
