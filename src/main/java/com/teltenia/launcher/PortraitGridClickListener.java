/*
 * Passes a preference click on to DrawerPrefActivity, which opens the dialog.
 */
package com.teltenia.launcher;

import android.preference.Preference;

/** Opens the drawer settings' portrait grid dialog; returning false leaves default click handling. */
class PortraitGridClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    PortraitGridClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The activity is both the target of the call and the argument the dialog is shown with.
        activity.showPortraitGridDialog(activity);
        return false;
    }
}
