/*
 * Drives the sidebar's settings screens under Robolectric as a user would: each test opens the
 * settings activity, taps rows of the list shown by the fragment tagged SETTINGS_FRAGMENT, and
 * then checks the stored preferences, the fragment now shown, or the service starts that resulted.
 * The helpers share the settings field, so openSidebarPage or an explicit build must run before
 * page or tapRow is used. After every tap the main looper is idled, so fragment transactions and
 * dialog clicks have taken effect before anything is read.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.fragment.SidebarInLauncherPreFragment;
import com.teltenia.launcher.setting.fragment.SidebarPreFragment;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.sidebar.SidebarSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The sidebar's settings pages, opened as the sidebar's Settings row opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarSettingsTest {
    private Application app;
    /**
     * Set by openSidebarPage or by a test that builds the activity itself; page() reads its
     * fragment manager, so it must be assigned first.
     */
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installs the app set into the package manager before any page or launcher is built, so
        // anything listed from it is not empty.
        DeviceApps.install(app);
    }

    /** The sidebar page (SidebarSettingsClickListener's start); returns its list. */
    private ListView openSidebarPage() {
        // This call only records a started activity on the shadow application; the next line pulls
        // that intent and builds the activity from it, so the extras the call set reach
        // SettingsActivity.
        SettingsActivity.startSettingsWithFragment(app, "Sidebar");
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets the fragment transaction posted during setup commit; without it page() can find no
        // fragment yet.
        shadowOf(Looper.getMainLooper()).idle();
        return page().getView().findViewById(android.R.id.list);
    }

    private PreferenceFragment page() {
        // Returns whichever fragment the activity shows under this tag, including one that
        // replaced the first after a tap, so callers always get the current page.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }

    /** Taps a row of the page on screen; returns the list of the page shown then. */
    private ListView tapRow(ListView list, int position) {
        // getChildAt counts only the rows on screen, so position must be a visible row; the same
        // number is passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again because a tap may have replaced the fragment, and the list
        // passed in then belongs to the old page.
        return page().getView().findViewById(android.R.id.list);
    }

    /** The next start of the floating sidebar's service: its flags, 300 on or 301 off. */
    private int nextSidebarStart() {
        Intent start = shadowOf(app).getNextStartedService();
        // Other service starts may be queued ahead of this one; they are taken off the queue and
        // dropped until the sidebar action comes up.
        while (!"com.teltenia.launcher.LauncherService.ACTION_SIDEBAR".equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        // Runs the service on that intent, so its start command is handled as the device would
        // handle it.
        Robolectric.buildService(LauncherService.class, start).create().startCommand(0, 1);
        return start.getFlags();
    }

    @Test
    public void stylePickedAndSidebarTurnedOnInTheLauncher() throws Exception {
        ListView list = openSidebarPage();
        // Style: not full screen, whose background colour the sidebar takes
        tapRow(list, 0);
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Index 1 of the style dialog's choices; the asserts below show it is the not-full-screen
        // style.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not full screen", LauncherPrefs.getSidebarStyle(app));
        assertEquals(app.getColor(R.color.sidebar_background_color_not_full_screen), LauncherPrefs.getSidebarInlauncherBackgroundColor(app));

        // Row 2 of the sidebar page opens the in-launcher subpage, and the list returned is that
        // subpage's.
        ListView inLauncher = tapRow(list, 2);
        assertEquals(SidebarInLauncherPreFragment.class, page().getClass());
        tapRow(inLauncher, 0);
        assertTrue(((CheckBoxPreference) page().findPreference("pref_desktop_enable_side_bar")).isChecked());

        // The launcher, started again, has the sidebar
        HomeTestSupport.pastFirstRun();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeTestSupport.settle();
        // Opens the sliding menu directly instead of by a swipe; the check then needs the
        // favourites row shown inside menu_frame.
        launcher.getSlidingMenu().showMenu();
        assertTrue(HomeTestSupport.find(launcher.findViewById(R.id.menu_frame), "Favourite apps").isShown());
    }

    /** With the sidebar off, the hub's desktop page leads to the sidebar's page. */
    @Test
    public void desktopPageLeadsToTheSidebarPage() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The inner tap runs first: row 3 of the settings hub opens the desktop page, and row 9 of
        // that page leads on to the sidebar page.
        tapRow(tapRow(page().getView().findViewById(android.R.id.list), 3), 9);
        assertEquals(SidebarPreFragment.class, page().getClass());
    }

    /** The handle's switch on the 'everywhere' page shows it on when its own screen turned it on, and turns it off. */
    @Test
    public void everywhereSwitchFollowsTheHandle() throws Exception {
        // Lets the overlay permission check pass, so the switch's click starts the floating
        // sidebar's service.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(SidebarSettingsActivity.class).setup().get().findViewById(R.id.sidebar_enable_switch).performClick();
        assertEquals(300, nextSidebarStart());

        // Row 1 of the sidebar page opens the everywhere page.
        ListView everywhere = tapRow(openSidebarPage(), 1);
        CheckBoxPreference handle = (CheckBoxPreference) page().findPreference("drag_handle_enable");
        assertTrue(handle.isChecked());
        // Row 0 of that page is the handle's switch; tapping it while checked turns it off.
        tapRow(everywhere, 0);
        assertEquals(301, nextSidebarStart());
        assertFalse(LauncherPrefs.isDragHandleEnabled(app));
    }
}
