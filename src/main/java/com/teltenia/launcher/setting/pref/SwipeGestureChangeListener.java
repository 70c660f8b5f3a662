/*
 * When the preference changes, parses the new value and compares it with the stored desktop
 * edit-mode style; if they differ, it rewrites pref_guesture_swipe_up. The change is always
 * accepted.
 */
package com.teltenia.launcher.setting.pref;

import android.preference.Preference;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class SwipeGestureChangeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;
    SwipeGestureChangeListener(CommonPrefActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference, newValue);
        // newValue must be a numeric String; anything else throws here.
        int value = Integer.parseInt((String) newValue);
        int currentValue = LauncherPrefs.getDesktopEditModeStyle(activity);

        if (currentValue != value) {
            // Values 2, 3 and 4 set swipe-up to "13" without notifying Launcher.
            switch (value) {
                case 2:
                case 4:
                case 3:
                    LauncherPrefs.setStringPref(activity, "pref_guesture_swipe_up", "13");
                    break;
                default:
                    Launcher.onGestureModeChanged();
                    // Example: value 0 or 1 notifies Launcher and sets "8"; value 5 notifies
                    // Launcher but leaves swipe-up unchanged.
                    if (value == 1 || value == 0) {
                        LauncherPrefs.setStringPref(activity, "pref_guesture_swipe_up", "8");
                    }
                    break;
            }
        }
        return true;
    }
}
