/*
 * Click handler that logs the click and calls the fragment's showRestoreDialog with the current
 * activity, returning false so the click is not consumed.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class MoreActivityClickListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    MoreActivityClickListener(MorePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showRestoreDialog(fragment.getActivity());
        return false;
    }
}
