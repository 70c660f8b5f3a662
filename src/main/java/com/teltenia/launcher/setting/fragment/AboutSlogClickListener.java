/*
 * Sends a preference click from the AboutPreFragment screen to AppLaunchUtils.openGooglePlay,
 * using the host activity's own package name.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;

class AboutSlogClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutSlogClickListener(AboutPreFragment aboutPreFragment) {
        this.fragment = aboutPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Tracks the click, then opens this app's store page. Returns false.
        AppLaunchUtils.openGooglePlay(fragment.getActivity(), fragment.getActivity().getPackageName());
        // Returning false lets the preference's default click processing continue after the store
        // page is requested.
        return false;
    }
}
