package com.teltenia.launcher.setting.pref;

import android.preference.Preference;

class DesktopScreenManagementClickListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;
    DesktopScreenManagementClickListener(DesktopScreenManagementPrefActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.logPreferenceClick(preference);
        // Always returns true, so the click counts as handled after the dialog opens.
        activity.showHowToAddDialog(activity);
        return true;
    }
}
