/*
 * Logs the click_enable_a-z analytics event through the activity's application context each time
 * the attached preference changes.
 */
package com.teltenia.launcher;

import android.preference.Preference;

import stats.tracking.events.Analytics;

class AZPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    AZPrefChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Analytics.onEvent(activity.getApplicationContext(), "click_enable_a-z");
        // Returning true lets the preference keep newValue, so logging never blocks the change.
        return true;
    }
}
