/*
 * Acts as the click handler of the drawer's hidden-apps preference and opens ChoseAppsActivity
 * with the current hidden list preselected.
 */
package com.teltenia.launcher;

import android.preference.Preference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/** Opens the app chooser on the hidden apps; request 33 comes back to DrawerPrefActivity. */
class DrawerHiddenAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerHiddenAppsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ChoseAppsActivity.startForResult(activity, LauncherPrefs.getHiddenApps(activity),
                activity.getString(R.string.select_app_to_hide), 33);
        // Returning false leaves the click unhandled, so the preference's own click handling still
        // runs.
        return false;
    }
}
