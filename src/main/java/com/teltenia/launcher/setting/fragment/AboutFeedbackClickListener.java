/*
 * Logs a preference click and opens a feedback screen through SearchDataUtils for a fixed package
 * name, tinted with the theme's dark primary color.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.example.search.SearchDataUtils;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class AboutFeedbackClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutFeedbackClickListener(AboutPreFragment aboutPreFragment) {
        fragment = aboutPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The color is resolved from the fragment's resources at click time, and getResources
        // throws IllegalStateException if the fragment is not attached.
        SettingsActivity.logPreferenceClick(preference);
        // Tracks the click, then opens the feedback screen as AboutShareClickListener2 does.
        // Returns false.
        SearchDataUtils.openFeedbackActivity(fragment.getActivity(), "com.teltenia.launcher.coom", fragment.getResources().getColor(R.color.theme_color_primary_dark));
        return false;
    }
}
