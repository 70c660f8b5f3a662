/*
 * Change listener for the drawer transition animation preference. It enables the card color
 * preference for any value except "Zoom".
 */
package com.teltenia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

/** Card color is disabled while "Zoom" is the drawer transition animation, as in onCreate. */
class TransitionAnimationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    TransitionAnimationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (activity.cardColorPref != null) {
            // Uses newValue because the stored setting is not yet updated while this listener
            // runs. Matching is exact and case-sensitive.
            activity.cardColorPref.setEnabled(!TextUtils.equals(newValue.toString(), "Zoom"));
        }
        // Returning true lets the new value be saved.
        return true;
    }
}
