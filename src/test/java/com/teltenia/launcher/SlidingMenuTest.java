/*
 * Exercises the in-launcher sidebar through drawn touches and clicks. setUp stores the sidebar
 * preference as on before the launcher starts, so the sliding menu is there, and swipe feeds a
 * gesture to the window's decor view and then drives the workspace's scroll until the page comes
 * to rest. The tests open the menu with a swipe from the left edge of the first page, then click
 * its rows and tiles and check what the shadows record: activities started, processes ended, Wi-Fi
 * state. The menu field is read once after start, so the tests rely on the launcher keeping the
 * same SlidingMenu for the whole test.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.find;
import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.slidingmenu.lib.SlidingMenu;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The sidebar inside the launcher, slid out from the desktop's first page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlidingMenuTest {
    private Launcher launcher;
    private SlidingMenu menu;

    /** The sidebar's setting is on (SidebarSettingsTest turns it on from its page) when the launcher starts. */
    @Before
    public void setUp() throws Exception {
        // commit rather than apply, so the value is written before the launcher reads it while
        // starting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_enable_side_bar", true).commit();
        launcher = HomeTestSupport.start().get();
        menu = launcher.getSlidingMenu();
    }

    /** A finger drawn across the window at mid height, then the desktop's pages come to rest. */
    private void swipe(int fromX, int toX) {
        View window = launcher.getWindow().getDecorView();
        // Every event of one gesture carries this same down time, which is how the view system
        // ties the moves and the up to their down.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 600, 0));
        // Ten moves 50 ms apart: from 5 to 600 each step adds 59.5 px, so the gesture lasts 500 ms
        // at an even speed.
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10f, 600, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, 600, 0));
        // Moves the clock 16 ms a frame and calls computeScroll by hand, about 1.6 s in all, so
        // the page's scroller runs to its end even though the test draws no frames.
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            launcher.getWorkspace().computeScroll();
        }
    }

    @Test
    public void swipeFromTheEdgeOpensTheSidebarAndAFavouriteIsAdded() throws Exception {
        // Starting 5 px from the left edge on the first page is the gesture that opens the menu
        // rather than turning a page.
        swipe(5, 600);
        settle();
        assertTrue(menu.isMenuShowing());
        // Each row label is also the assert message, so a failure names the missing row.
        for (String row : new String[] {"Wi-Fi", "Sound", "Camera", "Torch", "Boost", "Favourite apps", "Settings"}) {
            assertTrue(row, find(menu, row).isShown());
        }

        // The add slot asks, then the app picker opens for the favourites (51)
        menu.findViewById(R.id.favorite_app_layout5).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(51, pick.requestCode);
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView list = picker.findViewById(R.id.chose_apps_list);
        // Clicks every row titled Calculator; each item is cast to AppInfo, so the adapter must
        // hold AppInfo items.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Calculator".contentEquals(((AppInfo) list.getItemAtPosition(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        picker.findViewById(R.id.chose_apps_done).performClick();
        // Hands the picker's result code and intent back to the launcher under the same request,
        // as the system would once the picker finishes.
        shadowOf(launcher).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();

        // The favourite's slot launches it
        View first = menu.findViewById(R.id.favorite_app_layout1);
        // The first slot is checked, not the fifth that was tapped; the app that was picked fills
        // slot 1, and that slot becomes clickable.
        assertTrue(first.isClickable());
        first.performClick();
        assertEquals("com.android.calculator2", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The memory panel's Boost ends other apps' background processes; the Wi-Fi tile switches Wi-Fi. */
    @Test
    public void boostCleansAndWifiToggles() throws Exception {
        // A process of another package with pid 1234, which Boost is expected to end.
        ActivityManager.RunningAppProcessInfo music = new ActivityManager.RunningAppProcessInfo("com.android.music", 1234, new String[] {"com.android.music"});
        ActivityManager am = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(music));
        swipe(5, 600);
        settle();
        find(menu, "Boost").performClick();
        // The shadow keeps the package last passed to killBackgroundProcesses, so this shows Boost
        // ended the music process.
        assertEquals("com.android.music", shadowOf(am).getBackgroundPackage());

        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        View wifiTile = menu.findViewById(R.id.shortcut_layout_wifi);
        // Reads the starting state from the tile instead of assuming it, so the test holds whether
        // Wi-Fi starts on or off.
        boolean on = wifiTile.isSelected();
        wifiTile.performClick();
        assertEquals(!on, wifi.isWifiEnabled());
        assertNotEquals(on, wifiTile.isSelected());
    }

    /** A long press on the Wi-Fi tile opens the Wi-Fi settings and leaves Wi-Fi as it was. */
    @Test
    public void wifiLongPressOpensSettingsOnly() throws Exception {
        swipe(5, 600);
        settle();
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean on = wifi.isWifiEnabled();
        // The tile's top-left corner in window coordinates; the touch lands 10 px inside it on
        // each axis.
        int[] at = new int[2];
        menu.findViewById(R.id.shortcut_layout_wifi).getLocationInWindow(at);
        View window = launcher.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // Runs the main looper past the long-press timeout plus 150 ms, so the posted long-press
        // check fires while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 150, TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        settle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // The up after a long press must not also count as a click, or Wi-Fi would have switched.
        assertEquals(on, wifi.isWifiEnabled());
    }

    /** With the sidebar on, the desktop still turns its pages: only the first page's swipe right opens it. */
    @Test
    public void pagesTurnPastTheSidebar() throws Exception {
        // Swiping left on page 0 turns to page 1, and the menu stays shut.
        swipe(600, 100);
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        assertFalse(menu.isMenuShowing());
        // From page 1 the swipe right only goes back to page 0; the same swipe, started at x 100
        // and not at the edge, then opens the menu on page 0.
        swipe(100, 600);
        assertEquals(0, launcher.getWorkspace().getCurrentPage());
        assertFalse(menu.isMenuShowing());
        swipe(100, 600);
        assertTrue(menu.isMenuShowing());
        // Back closes it
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isMenuShowing());
    }
}
