package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * After a click, if infinite scrolling reads checked, this unchecks allow-swipe-left and calls
 * shouldCommit, so the two options aren't left on together.
 */
class DesktopCheckResetClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    DesktopCheckResetClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Does nothing when allowSwipeLeftPref is null or infinite scrolling reads unchecked at
        // click time. False leaves the click unconsumed.
        if (!(this.desktopFragment.allowSwipeLeftPref == null || !this.desktopFragment.infiniteScrollingPref.isChecked())) {
            this.desktopFragment.allowSwipeLeftPref.setChecked(false);
            this.desktopFragment.allowSwipeLeftPref.shouldCommit();
        }
        return false;
    }
}
