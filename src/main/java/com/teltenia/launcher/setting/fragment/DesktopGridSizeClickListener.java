/*
 * Logs a click on a desktop settings preference through SettingsActivity, then asks the owning
 * DesktopPreFragment to open its grid-size dialog. It returns false, so the click counts as
 * unhandled.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class DesktopGridSizeClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    DesktopGridSizeClickListener(DesktopPreFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showGridSizeDialog(fragment.getActivity());
        return false;
    }
}
