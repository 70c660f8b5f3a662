/*
 * Drives the launcher from its drawer into a settings page and checks what that page shows. The
 * test installs the apps, starts the launcher and opens the drawer, then picks menu item 304
 * through the drawer's spinner callback. It builds SettingsActivity from the intent the launcher
 * started. The fragment under its tag must be the drawer page, and that page's grid row summary
 * must read the drawer's grid.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.setting.fragment.DrawerPreFragment;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.widget.DropDownItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer menu's settings entry opens the drawer page, whose grid rows show the drawer's grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerSettingsTest {

    @Test
    public void drawerSettingsShowTheGridSize() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeTestSupport.settle();
        launcher.showAllApps(false, PageTarget.Applications, true);
        // The spinner callback is called directly rather than through a touch on the spinner, so
        // only the item passed in picks the action.
        launcher.drawerContainer.onItemSelected(launcher.drawerContainer.menuSpinner, new DropDownItem(304, "", false));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Under Robolectric the started intent is only recorded, so the settings activity is built
        // from it by hand and then settled.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        HomeTestSupport.settle();
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        assertEquals(DrawerPreFragment.class, page.getClass());
        // The summary is compared as plain text, so its spacing must match exactly.
        assertEquals("5 x 4", page.findPreference("pref_drawer_grid_size").getSummary().toString());
    }
}
