/*
 * Sets up the in-launcher sidebar page, hooking a click listener to its enable box, and offers a
 * check for whether the Google search app is installed.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;

/**
 * The sidebar inside the launcher, opened by swiping past the first page (which turns infinite
 * scrolling off).
 */
public class SidebarInLauncherPreFragment extends SettingPreFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_sidebar_in_launcher);
        CheckBoxPreference sidebarPref = (CheckBoxPreference) findPreference("pref_desktop_enable_side_bar");
        if (sidebarPref != null) {
            // The listener is given the box itself as well as the page.
            sidebarPref.setOnPreferenceClickListener(new SidebarInLauncherClickListener(this, sidebarPref));
        }
    }

    /**
     * True when neither Google Now nor Google Search (the Google app) is installed, so no Google
     * page claims the swipe past the first page.
     */
    static boolean haveNotGoogleNowOrGoogleSearch(Context context, CheckBoxPreference pref) {
        // getPackageInfo throws NameNotFoundException when the package is absent. That exception
        // alone gives true; a successful lookup gives false. The pref argument is not read.
        try {
            context.getPackageManager().getPackageInfo("com.google.android.googlequicksearchbox", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
