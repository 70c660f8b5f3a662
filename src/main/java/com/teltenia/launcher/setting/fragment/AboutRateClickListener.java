/*
 * Logs a preference click, then hands the host activity to AboutPreFragment.rateApp; returning
 * false lets the framework's default click handling continue.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class AboutRateClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutRateClickListener(AboutPreFragment aboutPreFragment) {
        fragment = aboutPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        AboutPreFragment.rateApp(fragment.getActivity());
        return false;
    }
}
