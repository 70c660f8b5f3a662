/*
 * Opens SearchStyleActivity when the desktop page's search style entry is tapped, after logging
 * the click.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.setting.SearchStyleActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class SearchStyleClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    SearchStyleClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        this.desktopFragment.startActivity(new Intent(this.desktopFragment.getActivity(), SearchStyleActivity.class));
        // Returning false marks the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }
}
