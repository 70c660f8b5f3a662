/*
 * Change listener for the drawer slide orientation preference. It toggles the transition effect
 * preference and refreshes the summary label.
 */
package com.teltenia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import app.ads.LauncherUtils;

import com.teltenia.launcher.coom.R;

/**
 * Transition effects stay enabled only for the first drawer slide orientation; the summary
 * shows the new orientation's label.
 */
class SlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    SlideOrientationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The array is read on each change, and its index 0 is the value that keeps effects
        // enabled.
        String first = activity.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0];
        if (activity.transitionEffectPref != null) {
            // Uses newValue because the stored preference still holds the old value while this
            // listener runs.
            activity.transitionEffectPref.setEnabled(TextUtils.equals(newValue.toString(), first));
        }
        // newValue is cast to String, as the values array supplies.
        preference.setSummary(LauncherUtils.getOrientationLabel(activity, (String) newValue));
        // Returning true lets the new value be saved.
        return true;
    }
}
