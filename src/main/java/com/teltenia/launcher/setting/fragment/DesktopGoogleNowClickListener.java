package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * The swipe-left half of the swipe-left and infinite-scrolling pairing. When allow-swipe-left
 * reads checked after a click, infinite scrolling is unchecked and committed.
 */
class DesktopGoogleNowClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    DesktopGoogleNowClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        if (!this.desktopFragment.allowSwipeLeftPref.isChecked()) {
            // An unchecked swipe-left needs no reconciliation.
            return false;
        }
        if (this.desktopFragment.infiniteScrollingPref != null) {
            this.desktopFragment.infiniteScrollingPref.setChecked(false);
            this.desktopFragment.infiniteScrollingPref.shouldCommit();
        }
        // The click result is whatever haveNotGoogleNowOrGoogleSearch returns for the activity and
        // the swipe-left preference.
        return DesktopPreFragment.haveNotGoogleNowOrGoogleSearch(this.desktopFragment.getActivity(), this.desktopFragment.allowSwipeLeftPref);
    }
}
