/*
 * Builds the desktop screen management settings from an XML preference resource. It attaches click
 * listeners to the lock-desktop check box and to the how-to-add entry. Each listener is given this
 * activity, which offers showHowToAddDialog and logPreferenceClick. Each lookup is null-checked,
 * so a key missing from the XML just leaves that entry without a listener.
 */
package com.teltenia.launcher.setting.pref;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.teltenia.launcher.coom.R;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

public class DesktopScreenManagementPrefActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_desktop_screen_management);

        // Cast to the platform class, not to this package's CheckBoxPreference, which has the same
        // simple name.
        android.preference.CheckBoxPreference checkbox = (android.preference.CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        
        if (checkbox!=null) {
            checkbox.setOnPreferenceClickListener(new DesktopScreenCheckClickListener(this, checkbox));
        }
        Preference pref = findPreference("pref_destop_how_to_add_desktop");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new DesktopScreenManagementClickListener(this));
        }
    }

    /**
     * Builds a platform AlertDialog with a title and message but no buttons.
     */
    void showHowToAddDialog(Activity ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.pref_desktop_how_to_add_desktop_title);
        builder.setMessage(R.string.pref_destop_how_to_add_desktop_content);
        builder.show();
    }

    public static void launch(final Context context) {
        context.startActivity(new Intent(context, DesktopScreenManagementPrefActivity.class));
        Analytics.logEvent(context, "StartPrefActivity", "DesktopScreenManagementPrefActivity");
    }

    /**
     * Any exception from logging is caught and dropped, so it never reaches the caller.
     */
    public void logPreferenceClick(Preference pref) {
        try {
            Analytics.logEvent(pref.getContext(), "ScreenManagementPrefActivity_onPreferenceClick", pref.getKey());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

}
