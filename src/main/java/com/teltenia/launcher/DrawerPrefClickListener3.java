/*
 * Opens the landscape grid dialog of the drawer settings screen when clicked; returning false
 * leaves the click open to default preference handling.
 */
package com.teltenia.launcher;

import android.preference.Preference;

class DrawerPrefClickListener3 implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerPrefClickListener3(DrawerPrefActivity drawerPrefActivity) {
        activity = drawerPrefActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showLandscapeGridDialog(activity);
        return false;
    }
}
