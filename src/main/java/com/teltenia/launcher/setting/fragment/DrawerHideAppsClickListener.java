package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.ChoseAppsActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Starts ChoseAppsActivity pre-filled with the hidden apps from LauncherPrefs and titled with the
 * select-app-to-hide string, so the hidden set can be edited. The value 33 is passed through
 * unchanged, and the click is left unconsumed.
 */
class DrawerHideAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment drawerFragment;

    DrawerHideAppsClickListener(DrawerPreFragment fragment) {
        this.drawerFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ChoseAppsActivity.startForResult(this.drawerFragment.getActivity(), LauncherPrefs.getHiddenApps(this.drawerFragment.getActivity()), this.drawerFragment.getString(R.string.select_app_to_hide), 33);
        return false;
    }
}
