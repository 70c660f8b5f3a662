/*
 * Opens the drawer groups screen through AppsDrawerGroupsActivity.startGroups for the host
 * activity; it does not log the click and returns false.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.AppsDrawerGroupsActivity;

class DrawerGroupsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerGroupsClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppsDrawerGroupsActivity.startGroups(fragment.getActivity());
        return false;
    }
}
