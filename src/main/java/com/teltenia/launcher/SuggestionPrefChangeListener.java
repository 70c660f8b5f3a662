/*
 * Logs the click_enable_app_suggestion analytics event through the activity's application context
 * each time the attached preference changes.
 */
package com.teltenia.launcher;

import android.preference.Preference;

import stats.tracking.events.Analytics;

class SuggestionPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    SuggestionPrefChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Analytics.onEvent(activity.getApplicationContext(), "click_enable_app_suggestion");
        // Returning true lets the preference keep newValue, so logging never blocks the change.
        return true;
    }
}
