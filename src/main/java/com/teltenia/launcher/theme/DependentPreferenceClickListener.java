/*
 * Click handler for a checkbox preference that keeps a second preference enabled only while the
 * checkbox is unchecked.
 */
package com.teltenia.launcher.theme;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

class DependentPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final Preference preference;

    DependentPreferenceClickListener(ColorThemeConfigActivity activity, Preference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference1) {
        // The cast assumes the clicked preference is a CheckBoxPreference, and returning true
        // marks the click as handled.
        boolean en = ((CheckBoxPreference) preference1).isChecked();
        preference.setEnabled(!en);
        return true;
    }

}
