/*
 * Logs the click, then hands the fragment, its activity and the clicked preference to
 * DesktopPreFragment.access$13100; returning false keeps default handling.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class DesktopEffectClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    DesktopEffectClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        DesktopPreFragment.access$13100(this.desktopFragment, this.desktopFragment.getActivity(), preference);
        return false;
    }
}
