/*
 * Stores the new play-time value as a string under "config_time", where ConfigTimerReceiver reads
 * it as minutes when a countdown starts. Returning true lets the preference keep the value.
 */
package com.teltenia.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

class TimeConfigChangeListener
    implements Preference.OnPreferenceChangeListener
{
    final SharedPreferences preferences;

    TimeConfigChangeListener(KidzoneConfigActivity kidzoneconfigactivity, SharedPreferences sharedpreferences)
    {
        preferences = sharedpreferences;
    }

    @Override
    public boolean  onPreferenceChange(Preference preference, Object obj)
    {
        preferences.edit().putString("config_time", (String)obj).commit();
        return true;
    }
}
