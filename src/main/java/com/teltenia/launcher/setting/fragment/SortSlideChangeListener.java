package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import app.ads.LauncherUtils;

/**
 * Change listener for DrawerHostSortPreFragment's slide-orientation preference. It logs the
 * change, sets the summary to the label LauncherUtils gives for the new value, and accepts it.
 */
class SortSlideChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerHostSortPreFragment drawerSortFragment;

    SortSlideChangeListener(DrawerHostSortPreFragment fragment) {
        this.drawerSortFragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference, newValue);
        // newValue is cast to String, so a value of another type throws ClassCastException.
        preference.setSummary(LauncherUtils.getOrientationLabel(this.drawerSortFragment.getActivity(), (String) newValue));
        return true;
    }
}
