/*
 * Click handler that logs the click and shows a new DragHandleOverlay built on the fragment's
 * mContext.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.sidebar.ui.DragHandleOverlay;

class SidebarPreferenceListener implements Preference.OnPreferenceClickListener {
    final SidebarEverywherePrefFragment fragment;

    SidebarPreferenceListener(SidebarEverywherePrefFragment sidebarEverywherePrefFragment) {
        fragment = sidebarEverywherePrefFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Each click creates a fresh overlay and stores it in the fragment's mGestureView,
        // replacing any earlier one.
        fragment.mGestureView = new DragHandleOverlay(fragment.mContext);
        fragment.mGestureView.show();
        // Returning false leaves the click unconsumed for default handling.
        return false;
    }
}
