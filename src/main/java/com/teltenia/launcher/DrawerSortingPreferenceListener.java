package com.teltenia.launcher;

import android.preference.Preference;

import c.l.a.a_2;

class DrawerSortingPreferenceListener implements Preference.OnPreferenceChangeListener {
	final DrawerPrefActivity activity;

	DrawerSortingPreferenceListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference paramPreference,
			Object paramObject) {
		// The new value must be a String for this cast. Returning true lets the preference store
		// it.
		a_2.a(activity.getApplicationContext(), "click_drawer_setting_sorting_para", (String)paramObject);
		return true;
	}
}
