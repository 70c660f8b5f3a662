/*
 * Change handler that records a fixed analytics event on every change and returns true, so the
 * framework stores the new value unchanged.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import stats.tracking.events.Analytics;

class DrawerSuggestionChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    DrawerSuggestionChangeListener(DrawerPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Analytics.logEvent(fragment.getActivity(), "click_enable_app_suggestion");
        return true;
    }
}
