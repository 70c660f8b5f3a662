/*
 * Click handler that logs the click, then opens ChoseAppsActivity preloaded with the apps already
 * hidden in guest mode. The hidden apps are read from LauncherPrefs and parsed into a component
 * list, and the request uses code 71. It returns true to mark the click consumed.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import com.teltenia.launcher.ChoseAppsActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;

class GuestHiddenAppsClickListener implements Preference.OnPreferenceClickListener {
    final SecurityPrivacyPreFragment fragment;

    GuestHiddenAppsClickListener(SecurityPrivacyPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Activity activity = fragment.getActivity();
        // The hidden list is read again on every click, so the chooser starts from the latest
        // saved selection.
        ChoseAppsActivity.startForResult(activity, AppLaunchUtils.parseComponentList(LauncherPrefs.getGuestModeHiddenApps(fragment.getActivity())), "com.teltenia.launcher;", fragment.getString(R.string.pref_common_set_hidden_apps_for_guest_mode_title), 71);
        return true;
    }
}
