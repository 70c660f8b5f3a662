/*
 * Loads the sidebar page's XML and sends changes of its style entry to SidebarColorListener.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.teltenia.launcher.coom.R;

/**
 * The sidebar page: its style, with the pages for the sidebar everywhere and in the launcher.
 */
public class SidebarPreFragment extends SettingPreFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_sidebar);
        Preference style = findPreference("pref_sidebar_style");
        if (style != null) {
            // The style entry is optional in the XML, so the listener is set only when it is
            // found.
            style.setOnPreferenceChangeListener(new SidebarColorListener(this));
        }
    }
}
