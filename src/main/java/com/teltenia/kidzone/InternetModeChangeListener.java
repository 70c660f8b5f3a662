/*
 * Applies the chosen internet mode when the list preference changes. It switches Wi-Fi and mobile
 * data through NetworkToggles, then stores the mode string under "config_internet".
 */
package com.teltenia.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

class InternetModeChangeListener
    implements Preference.OnPreferenceChangeListener
{
    final KidzoneConfigActivity activity;
    final SharedPreferences preferences;

    InternetModeChangeListener(KidzoneConfigActivity kidzoneconfigactivity, SharedPreferences sharedpreferences)
    {
        activity = kidzoneconfigactivity;
        preferences = sharedpreferences;
    }

    @Override
    public boolean  onPreferenceChange(Preference preference, Object obj)
    {
        String value = (String)obj;
        // Mode 0 turns both off, 1 turns both on, and 2 gives Wi-Fi only. Any other number changes
        // no radio but is still saved. A non-numeric value makes parseInt throw before anything is
        // stored.
        switch(Integer.parseInt(value))
        {
        default:
            break;

        case 0:
            NetworkToggles.setWifiEnabled(activity, false);
            NetworkToggles.setMobileDataEnabled(activity, false);
            break;

        case 1:
            NetworkToggles.setWifiEnabled(activity, true);
            NetworkToggles.setMobileDataEnabled(activity, true);
            break;

        case 2:
            NetworkToggles.setWifiEnabled(activity, true);
            NetworkToggles.setMobileDataEnabled(activity, false);
            break;
        }
        preferences.edit().putString("config_internet", value).commit();
        return true;
    }
}
