/*
 * Logs the click and starts HelpActivity from the fragment, passing two integer extras that the
 * receiving activity reads; returns false.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.HelpActivity;

class HelpClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    HelpClickListener(AboutPreFragment aboutPreFragment) {
        this.fragment = aboutPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Intent intent = new Intent(fragment.getActivity(), HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        // Started through the fragment, which must be attached; otherwise startActivity throws
        // IllegalStateException.
        this.fragment.startActivity(intent);
        return false;
    }
}
