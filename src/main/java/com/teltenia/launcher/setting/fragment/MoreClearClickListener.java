/*
 * Click handler that logs the click and shows MorePreFragment's static backup dialog for the
 * current activity, returning false so the click is not consumed.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class MoreClearClickListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    MoreClearClickListener(MorePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        MorePreFragment.showBackupDialog(fragment.getActivity());
        return false;
    }
}
