/*
 * Click handler that logs the click through SettingsActivity, then opens the feedback screen from
 * SearchDataUtils with a fixed package string and the theme's dark primary color.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.example.search.SearchDataUtils;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class AboutShareClickListener2 implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutShareClickListener2(AboutPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        SearchDataUtils.openFeedbackActivity(fragment.getActivity(), "com.teltenia.launcher.coom", fragment.getResources().getColor(R.color.theme_color_primary_dark));
        // Returning false leaves the click unconsumed, so the framework still runs the
        // preference's own default click handling.
        return false;
    }
}
