/*
 * Handles a change to the drawer transition animation preference. It saves the new value and logs
 * it to analytics. It then syncs two related preferences on the owning activity, the circle style
 * checkbox and the card color, and enables the card color unless "Zoom" is chosen.
 */
package com.teltenia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import stats.tracking.events.Analytics;

class DrawerPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity dpa;

    DrawerPrefChangeListener(DrawerPrefActivity activity) {
        dpa = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Stored first, because the Zoom check further down reads the saved preference rather than
        // newValue.
        LauncherPrefs.setDrawerTransitionAnimation(dpa, (String) newValue);
        Analytics.logEvent(dpa.getApplicationContext(),"click_drawer_setting_trans_ani_para",(String) newValue);
        // Example: "CircleSpeedy" gives true, so the circle box is checked and the card color
        // becomes black; any other value unchecks it and sets white.
        boolean isCircle = TextUtils.equals((CharSequence) newValue, "Circle") || TextUtils.equals((CharSequence) newValue, "CircleSpeedy");
        if (dpa.circleStylePref != null) {
            dpa.circleStylePref.setChecked(isCircle);
        }
        if (dpa.cardColorPref != null) {
            dpa.cardColorPref.onColorChanged(isCircle ? dpa.getResources().getColor(android.R.color.black) : dpa.getResources().getColor(android.R.color.white));
        }
        if (dpa.cardColorPref != null) {
            // The card color preference is disabled only while "Zoom" is the chosen animation.
            if (TextUtils.equals(LauncherPrefs.getDrawerTransitionAnimation(dpa), "Zoom")) {
                dpa.cardColorPref.setEnabled(false);
                return true;
            }
            dpa.cardColorPref.setEnabled(true);
        }
        // Returning true lets the preference accept the new value.
        return true;
    }
}
