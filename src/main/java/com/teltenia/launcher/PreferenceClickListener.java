/*
 * When the preference is clicked, opens the owning drawer settings activity's icon scale dialog
 * for its iconScalePref, then returns false.
 */
package com.teltenia.launcher;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity drawerPrefActivity = this.activity;
        drawerPrefActivity.showIconScaleDialog(drawerPrefActivity, drawerPrefActivity.iconScalePref);
        return false;
    }

    PreferenceClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }
}
