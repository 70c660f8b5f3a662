/*
 * Shows the kid zone options from an XML preference screen that reads and writes the Kids_Zone
 * prefs file, and gives each option its own listener class. Every listener that changes a setting
 * receives the activity and the same SharedPreferences object, so a change is handled the moment
 * it is made. showProTips builds the tips dialog and is package-private, so listeners in this
 * package can call it.
 */
package com.teltenia.kidzone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.OptionsDialog;

/** Kid zone options: session time, network mode and airplane mode, kept in the Kids_Zone prefs. */
public class KidzoneConfigActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before addPreferencesFromResource, so that the preferences inflated from
        // the XML are bound to the Kids_Zone file rather than to the default prefs file.
        getPreferenceManager().setSharedPreferencesName("Kids_Zone");
        addPreferencesFromResource(R.xml.kidzone_config);
        SharedPreferences prefs = NetworkToggles.prefs(this);
        findPreference("config_time").setOnPreferenceChangeListener(new TimeConfigChangeListener(this, prefs));
        findPreference("config_internet").setOnPreferenceChangeListener(new InternetModeChangeListener(this, prefs));
        // The cast holds only while air_plane_mode is declared as a checkbox in the XML, and the
        // click listener is also handed the preference itself.
        CheckBoxPreference airplane = (CheckBoxPreference) findPreference("air_plane_mode");
        airplane.setOnPreferenceClickListener(new AirplaneModeClickListener(this, airplane, prefs));
        findPreference("config_pro_tips").setOnPreferenceClickListener(new ConfigClickListener(this));
    }

    /**
     * The dialog has only an OK button and no listener of its own.
     */
    void showProTips() {
        OptionsDialog dialog = new OptionsDialog(this);
        dialog.setMessage(R.string.kidzone_pro_tips);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }
}
