/*
 * Exercises the launcher's dock through Robolectric with synthetic touch streams. setUp stores a
 * two-page dock setting before the activity starts. The test then stores an up-and-down gesture
 * setting for the Phone item and cycles the activity through pause and resume before any gesture.
 * drag feeds the drag layer one down, six moves and one up, then steps the dock's scroller to rest
 * by hand. The assertions read the next started activity, the all-apps state and the dock's
 * current page.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;


import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The dock: a swipe up or down on an item runs its stored action; two pages scroll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DockGesturesTest {
    private Launcher launcher;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() throws Exception {
        // The page count is stored as a string and committed synchronously, so it is already saved
        // when the activity is built on the next line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_dock_pages", "2").commit();
        controller = HomeTestSupport.start();
        launcher = controller.get();
    }


    /** A quick drag through the drag layer from (x, y) by (dx, dy). */
    private void drag(float x, float y, float dx, float dy) {
        // Every event of one drag shares this down time; the shadow clock moves only when
        // advanceBy is called.
        long down = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of 16 ms each split the distance evenly, e.g. dy = 120 gives 20, 40, … 120 px,
        // so the last move lands where the up does.
        for (int i = 1; i <= 6; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + dx * i / 6, y + dy * i / 6, 0));
        }
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Nothing draws in the test, so computeScroll is called for 60 frames of 16 ms, about 960
        // ms of fake time, to let the dock's scroll finish.
        for (int i = 0; i < 60; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            launcher.getHotseat().computeScroll();
        }
        // Runs posted work, such as a started activity or a page change, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void swipeUpOnADockItemRunsItsActionAndThePagesScroll() throws Exception {
        View phone = find(launcher.getHotseat(), "Phone");
        // The gesture setting is keyed by this item id, which is written at the start of both of
        // its records.
        long id = ((ItemInfo) phone.getTag()).id;
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_dock_app_up_and_down_enable", true)
                .putString("pref_dock_app_up_and_down", id + "::3::4::null::null::" + id + "::4::0::null::null::")
                .commit();
        // The setting is written after start, so the activity is paused and resumed before any
        // gesture is sent.
        controller.pause().resume();
        Rect r = new Rect();
        // The touch points come from the Phone view's bounds in drag-layer coordinates, so the
        // events land on the icon.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(phone, r);

        // down is set to none: the swipe acts as a tap
        drag(r.centerX(), r.top + 10, 0, 120);
        assertFalse(launcher.isAllAppsVisible());
        assertEquals("com.android.dialer", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // up is set to the drawer
        drag(r.centerX(), r.centerY(), 0, -200);
        assertTrue(launcher.isAllAppsVisible());
        // Closes the drawer so the dock can be dragged again for the page check.
        launcher.showWorkspace(false);

        // the dock opens on its items' page, the second of two; a swipe turns to the other
        assertEquals(1, launcher.getHotseat().getCurrentPage());
        // A 400 px rightward drag starting at x = 40 moves the dock from page 1 back to page 0.
        drag(40, r.centerY(), 400, 0);
        assertEquals(0, launcher.getHotseat().getCurrentPage());
    }
}
