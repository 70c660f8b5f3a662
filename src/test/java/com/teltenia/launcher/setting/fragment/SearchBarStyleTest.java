/*
 * Goes through three settings rows to the search style entry and checks that it starts
 * SearchStyleActivity. It builds that activity from the intent, picks the G style, closes the
 * page, and then starts the Launcher to check where the search bar sits.
 */
package com.teltenia.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.SearchStyleActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchBarStyleTest {

    // With the search bar on the desktop, a G style picked on the search style page puts the
    // home screen's bar at the side, with no top padding.
    @Test
    public void gStylePickedOnItsPagePutsTheHomeSearchBarAtTheSide() throws Exception {
        SettingsActivity settings = GridSettingsTest.openSettings();
        // Each tap acts on whichever page the previous tap opened. The started intent below
        // confirms where the third tap led.
        GridSettingsTest.tapRow(settings, 3);
        GridSettingsTest.tapRow(settings, 3);
        GridSettingsTest.tapRow(settings, 4);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SearchStyleActivity> style = Robolectric.buildActivity(SearchStyleActivity.class, started).setup();
        ((RadioGroup) style.get().findViewById(R.id.search_bg_group)).check(R.id.search_rectangle_g_bg);
        // The style page runs through pause, stop and destroy before the Launcher exists, so
        // whatever it does on leaving has finished first.
        style.pause().stop().destroy();

        // The Launcher is started only now, so it reads the chosen style while it is created.
        View searchBar = GridSettingsTest.startLauncher().get().getSearchBar();
        assertEquals(0, searchBar.getPaddingTop());
        assertEquals(0, searchBar.getPaddingLeft());
    }
}
