package com.teltenia.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutPageTest {

    private static Intent tap(SettingsActivity settings, int row) {
        GridSettingsTest.tapRow(settings, row);
        return shadowOf(settings).getNextStartedActivity();
    }

    // J45: each row of the about page does what it says: help, share, terms and privacy.
    @Test
    public void aboutRowsOpenWhatTheySay() throws Exception {
        SettingsActivity settings = GridSettingsTest.openSettings();
        GridSettingsTest.tapRow(settings, 13);
        Intent help = tap(settings, 2);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(201, help.getIntExtra("switch_webview_select", 0));
        assertEquals(Intent.ACTION_CHOOSER, tap(settings, 6).getAction());
        assertEquals(206, tap(settings, 7).getIntExtra("switch_webview_select", 0));
        assertEquals(205, tap(settings, 8).getIntExtra("switch_webview_select", 0));
    }
}
