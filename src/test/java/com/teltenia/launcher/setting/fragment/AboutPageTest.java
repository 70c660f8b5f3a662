/*
 * Opens settings with GridSettingsTest's helpers and taps row 13 to reach the about page, then
 * reads the intent each of its rows starts. The user-guide test starts the Launcher first, so
 * there is a home screen to resume once settings finish.
 */
package com.teltenia.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.View;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutPageTest {

    /**
     * getNextStartedActivity removes the intent it returns. Each row's intent is read once, and
     * the result is null if the row started nothing.
     */
    private static Intent tap(SettingsActivity settings, int row) {
        GridSettingsTest.tapRow(settings, row);
        return shadowOf(settings).getNextStartedActivity();
    }

    // The about page reads the app's version, and each row does what it says: help, share,
    // terms and privacy.
    @Test
    public void aboutRowsOpenWhatTheySay() throws Exception {
        SettingsActivity settings = GridSettingsTest.openSettings();
        GridSettingsTest.tapRow(settings, 13);
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        assertEquals("Version 1.0", page.findPreference("pref_version").getTitle().toString());
        Intent help = tap(settings, 2);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The extra defaults to 0, so a missing extra fails the check rather than matching it.
        assertEquals(201, help.getIntExtra("switch_webview_select", 0));
        // Sharing is wrapped in the system chooser, so only the outer action is checked.
        assertEquals(Intent.ACTION_CHOOSER, tap(settings, 6).getAction());
        assertEquals(206, tap(settings, 7).getIntExtra("switch_webview_select", 0));
        assertEquals(205, tap(settings, 8).getIntExtra("switch_webview_select", 0));
    }

    // User guide closes the settings and the home screen plays the desktop tutorial.
    @Test
    public void userGuidePlaysOnTheHomeScreen() throws Exception {
        ActivityController<Launcher> home = GridSettingsTest.startLauncher();
        SettingsActivity settings = GridSettingsTest.openSettings();
        GridSettingsTest.tapRow(settings, 13);
        GridSettingsTest.tapRow(settings, 3);
        assertTrue(settings.isFinishing());
        // Pausing and resuming the launcher stands for returning home after settings finish.
        // settle then lets the tutorial's posted work run before its container is checked.
        home.pause().resume();
        GridSettingsTest.settle();
        assertEquals(View.VISIBLE, home.get().guideContainer.getVisibility());
        home.get().guideContainer.findViewById(R.id.teaching_exit).performClick();
    }
}
