/*
 * Logs each change of the drawer sorting preference to analytics with the new value as the event
 * parameter and returns true so the change is accepted. The new value is cast to String, so it
 * must be a String.
 */
package com.teltenia.launcher;

import android.preference.Preference;
import stats.tracking.events.Analytics;


class DrawerSortingPreferenceListener implements Preference.OnPreferenceChangeListener {
	final DrawerPrefActivity activity;

	DrawerSortingPreferenceListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference paramPreference,
			Object paramObject) {
		Analytics.logEvent(activity.getApplicationContext(), "click_drawer_setting_sorting_para", (String)paramObject);
		return true;
	}
}
