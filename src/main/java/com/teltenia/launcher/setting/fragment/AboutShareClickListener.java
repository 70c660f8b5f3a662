/*
 * Connects a preference on the AboutPreFragment screen to AppLaunchUtils.shareApp.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;

class AboutShareClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Held so the host activity is looked up only when a click arrives, not when the listener is
     * built.
     */
    final AboutPreFragment fragment;

    AboutShareClickListener(AboutPreFragment aboutPreFragment) {
        this.fragment = aboutPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Tracks the click, then hands the host activity to AppLaunchUtils.shareApp. Returns
        // false.
        AppLaunchUtils.shareApp(fragment.getActivity());
        return false;
    }
}
