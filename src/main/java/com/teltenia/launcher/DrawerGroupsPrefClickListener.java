/*
 * Opens the drawer groups screen through AppsDrawerGroupsActivity.startGroups when the preference
 * is clicked. Returning false leaves the click unhandled by this listener.
 */
package com.teltenia.launcher;

import android.preference.Preference;

class DrawerGroupsPrefClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerGroupsPrefClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        AppsDrawerGroupsActivity.startGroups(this.activity);
        return false;
    }
}
