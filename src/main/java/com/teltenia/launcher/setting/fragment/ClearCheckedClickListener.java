/*
 * Click handler on the hide notification bar box, reached through the fragment's
 * hideNotificationBarPref. It reverts a tick when the swipe-down gesture isn't action 1, and
 * returns false either way.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Hiding the notification bar needs the swipe-down gesture (action 1) to bring it back. When the
 * gesture is set otherwise, the box is cleared and the dialog offers to set it; its Confirm checks
 * the box again.
 */
class ClearCheckedClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment desktopFragment;

    ClearCheckedClickListener(DesktopPreFragment fragment) {
        this.desktopFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Acts only when the box is checked; unchecking never opens the dialog.
        if (desktopFragment.hideNotificationBarPref.isChecked()
                && LauncherPrefs.getSwipeDownGesture(desktopFragment.getActivity()) != 1) {
            desktopFragment.hideNotificationBarPref.setChecked(false);
            // The box is passed along with the activity, so the dialog can act on it.
            DesktopPreFragment.showBackupDialog(desktopFragment.getActivity(), desktopFragment.hideNotificationBarPref);
        }
        return false;
    }
}
