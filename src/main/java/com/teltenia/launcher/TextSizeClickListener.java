/*
 * Preference click listener that opens DrawerPrefActivity's text size dialog.
 */
package com.teltenia.launcher;

import android.preference.Preference;

/** Opens the drawer settings' text size dialog; returning false leaves default click handling. */
class TextSizeClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    TextSizeClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The activity is both the receiver and the argument of the call.
        activity.showTextSizeDialog(activity);
        return false;
    }
}
