/*
 * Opens the pro tips when a preference on the kid zone config screen is clicked, and returns true
 * so the click counts as handled.
 */
package com.teltenia.kidzone;

import android.preference.Preference;

class ConfigClickListener
    implements Preference.OnPreferenceClickListener
{
    final KidzoneConfigActivity activity;

    ConfigClickListener(KidzoneConfigActivity kidzoneconfigactivity)
    {
        activity = kidzoneconfigactivity;
    }

    @Override
    public boolean  onPreferenceClick(Preference preference)
    {
        activity.showProTips();
        return true;
    }
}
