/*
 * Logs the click, then hands the fragment's activity and the clicked preference to the static
 * launchAppChooser; returning true marks the click as handled.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * A gesture preference's click: opens the action chooser for that gesture's key.
 */
class GestureActionClickListener implements Preference.OnPreferenceClickListener {
    final GesturePreFragment fragment;

    GestureActionClickListener(GesturePreFragment gesturePreFragment) {
        this.fragment = gesturePreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        GesturePreFragment.launchAppChooser(fragment.getActivity(), preference);
        return true;
    }
}
