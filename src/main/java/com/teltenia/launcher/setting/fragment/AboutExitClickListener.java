/*
 * Logs the preference click, records an exit-settings flag of true through LauncherPrefs for the
 * host activity, then finishes that activity; returns false.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class AboutExitClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutExitClickListener(AboutPreFragment aboutPreFragment) {
        fragment = aboutPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // The flag is written before finish() is called, so it is stored before the activity
        // begins closing.
        LauncherPrefs.setExitSettings(fragment.getActivity(), true);
        fragment.getActivity().finish();
        return false;
    }
}
