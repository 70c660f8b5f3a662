/*
 * Click handler that logs the click, then opens ChoseAppsActivity preloaded with the saved
 * selected applications. The applications are read from LauncherPrefs and parsed into a component
 * list, and the request uses code 68. It returns true to consume the click.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import com.teltenia.launcher.ChoseAppsActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;

class SelectAppsClickListener implements Preference.OnPreferenceClickListener {
    final SecurityPrivacyPreFragment fragment;

    SelectAppsClickListener(SecurityPrivacyPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Activity activity = fragment.getActivity();
        // This follows the same flow as the guest-mode hidden apps chooser, with a different saved
        // list, title and request code (68 here, 71 there).
        ChoseAppsActivity.startForResult(activity, AppLaunchUtils.parseComponentList(LauncherPrefs.getSelectApplication(fragment.getActivity())), "com.teltenia.launcher;", fragment.getString(R.string.pref_common_select_application_title), 68);
        return true;
    }
}
