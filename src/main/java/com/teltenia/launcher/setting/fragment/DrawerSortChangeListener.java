/*
 * Change handler that logs an analytics event carrying the newly chosen sort value, then returns
 * true so the framework persists it. The value must be a String, or the cast throws
 * ClassCastException.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import stats.tracking.events.Analytics;

class DrawerSortChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    DrawerSortChangeListener(DrawerPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Analytics.logEvent(fragment.getActivity(), "click_drawer_setting_sorting_para", (String) newValue);
        return true;
    }
}
