/*
 * Handles clicks on the airplane-mode checkbox by storing its checked state under
 * "air_plane_mode". On API level 17 or newer, a checked box is not saved and a toast is shown
 * instead.
 */
package com.teltenia.kidzone;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class AirplaneModeClickListener
    implements Preference.OnPreferenceClickListener
{
    final CheckBoxPreference preference;
    final KidzoneConfigActivity activity;
    final SharedPreferences preferences;

    AirplaneModeClickListener(KidzoneConfigActivity kidzoneconfigactivity, CheckBoxPreference checkboxpreference, SharedPreferences sharedpreferences)
    {
        activity = kidzoneconfigactivity;
        preference = checkboxpreference;
        preferences = sharedpreferences;
    }

    @Override
    public boolean  onPreferenceClick(Preference preference)
    {
        // Reads the checkbox given to the constructor, not the clicked preference parameter that
        // shadows the field.
        if(this.preference.isChecked())
        {
            // On API 17 or newer the stored flag keeps its old value, and the click still counts
            // as handled.
            if(Build.VERSION.SDK_INT >= 17)
            {
                Toast.makeText(activity, R.string.not_support_airplane, 0).show();
                return true;
            }

            preferences.edit().putBoolean("air_plane_mode", true).commit();

        }else
        {
            preferences.edit().putBoolean("air_plane_mode", false).commit();
        }
        return true;
    }
}
