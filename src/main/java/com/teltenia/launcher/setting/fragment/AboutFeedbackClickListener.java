package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class AboutFeedbackClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutFeedbackClickListener(AboutPreFragment aboutPreFragment) {
        fragment = aboutPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Tracks the click, then passes the host activity to AboutPreFragment.sendFeedback.
        // Returns false.
        AboutPreFragment.sendFeedback(fragment.getActivity());
        return false;
    }
}
