/*
 * Sets each home gesture to an action code in default shared preferences, then starts the
 * launcher. Synthetic one- and two-finger touch streams are fed to the drag layer, and each
 * gesture is checked against the intent it starts or the state it leaves. The touch helper keeps
 * the down time of the current gesture in a field and advances the Robolectric clock after every
 * event, so each stream has rising event times. Because of this, gestures must be sent in order
 * and each must begin with ACTION_DOWN.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.teltenia.launcher.setting.pref.SettingsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Home gestures: touches on the desktop, through the drag layer, run the actions set for them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GesturesTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // These values are written before the launcher starts, so its first load reads them. The
        // test's inline comments name the action each gesture should run.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_desktop_double_tap", "3")
                .putString("pref_guesture_pinch_in", "8")
                .putString("pref_guesture_pinch_out", "9")
                .putString("pref_guesture_swipe_up", "4")
                .putString("pref_guesture_swipe_down", "0")
                .putString("pref_guesture_two_fingers_up", "12")
                .putString("pref_guesture_two_fingers_down", "5")
                .commit();
        launcher = HomeTestSupport.start().get();
    }


    /**
     * The down time of the gesture in progress. Every later event of that gesture reuses it,
     * because MotionEvent expects one down time across a gesture.
     */
    private long down;

    /** Sends an event of one or two fingers at the points (x0, y0, x1, y1...) to the drag layer. */
    private void touch(int action, float... xy) {
        // Each pointer takes an x,y pair, so four values make two pointers. An odd value left over
        // at the end is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids 0 and 1 stay the same on every event, so a pointer keeps its identity from down
            // to up.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            down = SystemClock.uptimeMillis();
        }
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        // Each event moves the clock on 16 ms, so the next event is about one frame later and
        // movement has time behind it for any speed measurement.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    /**
     * Sends a down, five moves in equal steps and an up. For example, 100 to 400 gives moves at
     * 160, 220, 280, 340 and 400, spread over about 112 ms of clock time.
     */
    private void swipe(float x, float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5);
        }
        touch(MotionEvent.ACTION_UP, x, toY);
    }

    /** Two fingers from (x0, y0), (x1, y1) moved by (dx0, dy0) and (dx1, dy1), then lifted. */
    private void twoFingers(float x0, float y0, float x1, float y1, float dx0, float dy0, float dx1, float dy1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // The second finger's index, 1, is shifted into the action's index bits, so the event says
        // pointer 1 went down while pointer 0 was already held.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y0, x1, y1);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + dx0 * i / 5, y0 + dy0 * i / 5, x1 + dx1 * i / 5, y1 + dy1 * i / 5);
        }
        // The second finger lifts first, at its end point. Then ACTION_UP ends the gesture with
        // only finger 0 left.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0 + dx0, y0 + dy0, x1 + dx1, y1 + dy1);
        touch(MotionEvent.ACTION_UP, x0 + dx0, y0 + dy0);
        // The 400 ms wait and the looper idle let main-thread work that was posted or delayed
        // within that time run before the next gesture starts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted() {
        // Returns null once no unread started intent remains.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void eachGestureRunsItsOwnAction() throws Exception {
        Workspace workspace = launcher.getWorkspace();
        HomeTestSupport.emptyPage(launcher);
        float cx = launcher.getDragLayer().getWidth() / 2f;
        float cy = launcher.getDragLayer().getHeight() / 2f;
        // Drains the intents queued while the launcher started, so every later call sees only
        // starts caused by the gestures.
        while (nextStarted() != null) {
        }

        // double tap: the launcher's settings
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        // The two taps are about 60 ms apart, plus the 16 ms added per event, which keeps them
        // close enough to count as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(60));
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Waiting and idling here keeps the double tap from merging with the swipe that follows.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        ShadowLooper.idleMainLooper();

        // swipe down is set to none
        swipe(cx, cy - 150, cy + 150);
        assertNull(nextStarted());
        // Swipe down is set to no action, so it must neither start anything nor open the drawer.
        assertTrue(!launcher.isAllAppsVisible());

        // pinch out: recents; pinch in: edit mode
        twoFingers(cx - 60, cy, cx + 60, cy, -100, 0, 100, 0);
        assertEquals("com.android.systemui.recent.action.TOGGLE_RECENTS", nextStarted().getAction());
        // The fingers start 320 px apart and end 120 px apart, so they close as a pinch in.
        twoFingers(cx - 160, cy, cx + 160, cy, 100, 0, -100, 0);
        assertEquals(LauncherState.OVERVIEW, workspace.state);
        // Leaving edit mode returns the workspace to normal before the next gesture.
        workspace.exitEditMode(false);

        // two fingers up: voice search; two fingers down: the default page
        twoFingers(cx - 80, cy + 100, cx + 80, cy + 100, 0, -250, 0, -250);
        assertEquals("android.speech.action.WEB_SEARCH", nextStarted().getAction());

        // swipe up: the drawer
        swipe(cx, cy + 150, cy - 150);
        assertTrue(launcher.isAllAppsVisible());
        // The drawer is closed so that the two-finger swipe down below reaches the desktop.
        launcher.showWorkspace(false);
        twoFingers(cx - 80, cy - 100, cx + 80, cy - 100, 0, 250, 0, 250);
        // getNextPage is checked because the page change can still be scrolling while the target
        // is already set.
        assertEquals(0, workspace.getNextPage());
        assertEquals(LauncherState.NORMAL, workspace.state);
    }
}
