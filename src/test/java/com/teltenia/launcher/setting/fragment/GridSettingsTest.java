/*
 * Besides its own grid test, holds the helpers the other tests in this package share. openSettings
 * installs the apps and builds a settled SettingsActivity. tapRow clicks a row of the current
 * settings page and idles the looper. startLauncher builds the Launcher and settles it. settle
 * runs the main looper repeatedly while giving other threads time to post back. The grid test
 * changes rows and columns in settings, then resumes the Launcher and reads its first workspace
 * page.
 */
package com.teltenia.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.teltenia.launcher.CellLayout;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GridSettingsTest {

    /**
     * Row indices are adapter positions of the page currently tagged SETTINGS_FRAGMENT. They equal
     * child indices only while the list is unscrolled, and a row not laid out gives a null child.
     */
    static void tapRow(SettingsActivity activity, int position) {
        PreferenceFragment page = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        ListView list = page.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings hub as the launcher opens it, on the device stand-in's apps. */
    static SettingsActivity openSettings() throws Exception {
        // Installing on every call keeps each test's package manager stocked however the tests are
        // ordered.
        DeviceApps.install(RuntimeEnvironment.getApplication());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    static ActivityController<Launcher> startLauncher() throws InterruptedException {
        // setup runs create, start, postCreate and resume. Work posted from background threads
        // still needs settle to land.
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        return launcher;
    }

    static void settle() throws InterruptedException {
        // Twenty rounds of idling and a 50 ms sleep, about one second. Idling alone would miss
        // results that other threads post later.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    // The rows and columns picked in the desktop grid dialog are the home screen's rows
    // (down) and columns (across) when the user goes back home.
    @Test
    public void gridPickedOnTheDesktopPageIsTheHomeScreensGrid() throws Exception {
        // The Launcher is built before settings so that resuming it later makes it read the
        // changed grid.
        ActivityController<Launcher> home = startLauncher();
        SettingsActivity settings = openSettings();
        tapRow(settings, 3);
        tapRow(settings, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first picker's title is the row string, so picker1 sets rows and picker2 sets
        // columns.
        assertEquals(settings.getString(R.string.row), ((android.widget.TextView) dialog.findViewById(R.id.title1)).getText().toString());
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(5);
        dialog.findViewById(R.id.action_dialog_first).performClick();

        // The new grid takes effect when the Launcher resumes. settle lets the rebuilt workspace
        // finish before it is read.
        home.pause().resume();
        settle();
        CellLayout page = (CellLayout) home.get().getWorkspace().getChildAt(0);
        // countX counts columns across and countY counts rows down, so 6 rows and 5 columns read
        // back as 5 and 6.
        assertEquals(5, page.getCountX());
        assertEquals(6, page.getCountY());
    }
}
