/*
 * Opens the app chooser for drawer folder apps when the preference is clicked, with an empty
 * starting selection, the chooser title string and the value 34; returning false leaves the click
 * unhandled so the preference's default handling still runs.
 */
package com.teltenia.launcher;

import android.preference.Preference;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

class DrawerFolderAppsClickListener implements Preference.OnPreferenceClickListener {
	final DrawerPrefActivity activity;

	DrawerFolderAppsClickListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference paramPreference) {
		ArrayList<String> paramArrayList = new ArrayList<String>();
		ChoseAppsActivity.start(activity, paramArrayList, activity.getString(R.string.select_drawer_folder_apps_title), 34);
		return false;
	}
}
