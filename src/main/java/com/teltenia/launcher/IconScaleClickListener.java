/*
 * Opens the icon scale dialog for the tapped preference, which is passed along so the dialog can
 * update that preference later.
 */
package com.teltenia.launcher;

import android.preference.Preference;

/** Opens the drawer settings' icon scale dialog; returning false leaves default click handling. */
class IconScaleClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    IconScaleClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showIconScaleDialog(activity, preference);
        return false;
    }
}
