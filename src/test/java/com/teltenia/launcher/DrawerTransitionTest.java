/*
 * Walks the drawer through opening, a page swipe and closing. Twelve extra apps make the drawer
 * need two pages. The drawer opens from alpha 0 and reaches full alpha and scale once the main
 * looper runs for the transition duration. A swipe sent to the window root, with the clock stepped
 * and computeScroll called by hand, must land on page 1. Back then fades the drawer out and brings
 * back the desktop at full alpha.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.DeviceApps;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The drawer opens and closes through its transitions, and a swipe turns its pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerTransitionTest {

    @Test
    public void drawerFadesInTurnsItsPagesAndFadesOut() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // Twelve more apps fill a second page.
        for (int i = 0; i < 12; i++) {
            // Each app gets its own package and class; titles starting with Xapp sort after every
            // default app.
            DeviceApps.install(RuntimeEnvironment.getApplication(), "x.app" + i, "x.app" + i + ".Main", "Xapp " + i);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        View drawer = launcher.findViewById(com.teltenia.launcher.coom.R.id.apps_customize_pane);
        launcher.showAllApps(true, PageTarget.Applications, true);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Right after showAllApps the drawer is VISIBLE but still fully transparent, so the fade
        // runs on the looper.
        assertEquals(0f, drawer.getAlpha(), 0.01f);
        ShadowLooper.idleMainLooper(Launcher.DRAWER_TRANSITION_DURATION, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(1f, drawer.getAlpha(), 0f);
        assertEquals(1f, drawer.getScaleX(), 0f);

        AppsCustomizePagedView apps = launcher.getAppsCustomizePagedView();
        // Twelve extra apps on top of the defaults give exactly two pages.
        assertEquals(2, apps.getPageCount());
        View root = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float y = root.getHeight() * 0.6f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 50 px, 10 ms apart, carry the finger from 600 to 100: a fast leftward
            // fling.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 600 - i * 50, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y, 0));
        // The scroll is driven by the system clock, so the clock is stepped 16 ms at a time, 1.6 s
        // in all, with computeScroll called after each step.
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            apps.computeScroll();
        }
        assertEquals(1, apps.getCurrentPage());
        // The second page's first app stands on the screen.
        View first = ((CellLayout) apps.getPageView(1)).getShortcutsAndWidgets().getChildAt(0);
        Rect onScreen = new Rect();
        assertTrue(first.getGlobalVisibleRect(onScreen));
        // The whole icon rect must lie within the screen width, which shows the page settled flush
        // rather than part way.
        assertTrue(onScreen.left >= 0 && onScreen.right <= root.getWidth());

        launcher.onBackPressed();
        // Back starts the fade without finishing it, so alpha is still 1.
        assertEquals(1f, drawer.getAlpha(), 0.01f);
        ShadowLooper.idleMainLooper(Launcher.DRAWER_TRANSITION_DURATION, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, drawer.getVisibility());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        // The workspace must be back at exactly full alpha once the close ends.
        assertEquals(1f, launcher.getWorkspace().getAlpha(), 0f);
        assertTrue(launcher.isWorkspaceVisible());
    }
}
