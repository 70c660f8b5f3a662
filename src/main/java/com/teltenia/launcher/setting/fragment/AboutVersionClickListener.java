/*
 * Binds a HomePreFragment preference to the static AboutPreFragment.rateApp.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class AboutVersionClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Only getActivity is used from this fragment, and it is read at click time rather than at
     * construction.
     */
    final HomePreFragment fragment;

    AboutVersionClickListener(HomePreFragment homePreFragment) {
        this.fragment = homePreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Calls AboutPreFragment.rateApp, just as AboutLinkClickListener does. The click is
        // tracked first.
        AboutPreFragment.rateApp(fragment.getActivity());
        return false;
    }
}
