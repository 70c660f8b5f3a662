/*
 * A click on the landscape grid preference opens DrawerPrefActivity's landscape grid dialog, with
 * the activity as its host.
 */
package com.teltenia.launcher;

import android.preference.Preference;

/** Opens the drawer settings' landscape grid dialog; returning false leaves default click handling. */
class LandscapeGridClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    LandscapeGridClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showLandscapeGridDialog(activity);
        return false;
    }
}
