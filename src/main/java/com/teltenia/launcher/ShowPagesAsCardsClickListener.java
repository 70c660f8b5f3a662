/*
 * Click listener for the "show pages as cards" checkbox preference. It enables or disables the
 * activity's card color preference to match.
 */
package com.teltenia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * The card color applies only while drawer pages show as cards, and, as in onCreate, not under
 * the "Zoom" transition animation. Returning false leaves default click handling.
 */
class ShowPagesAsCardsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    ShowPagesAsCardsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (activity.cardColorPref != null) {
            // The checkbox has already toggled before this listener runs, so isChecked is the new
            // state.
            boolean cards = ((CheckBoxPreference) preference).isChecked();
            // The animation is read from the stored preference, not from its UI.
            activity.cardColorPref.setEnabled(cards
                    && !TextUtils.equals(LauncherPrefs.getDrawerTransitionAnimation(activity), "Zoom"));
        }
        return false;
    }
}
