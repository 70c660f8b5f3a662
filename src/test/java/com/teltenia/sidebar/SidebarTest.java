package com.teltenia.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;

import com.teltenia.launcher.LauncherService;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating sidebar: switched on, its edge handle shows over other apps; a tap on it opens the sidebar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarTest {

    /** The clickable row around the label. */
    static View row(View v, String label) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private Application app;
    private ShadowWindowManagerImpl wm;
    private ServiceController<LauncherService> service;

    /** The sidebar's switch turned on, as its settings page does; returns the handle's window. */
    private View switchOn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceApps.install(app);
        ShadowSettings.setCanDrawOverlays(true);
        SidebarSettingsActivity settings = Robolectric.buildActivity(SidebarSettingsActivity.class).setup().get();
        Switch enable = settings.findViewById(R.id.sidebar_enable_switch);
        enable.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        while (!"com.teltenia.launcher.LauncherService.ACTION_SIDEBAR".equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals(LauncherService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        service = Robolectric.buildService(LauncherService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(enable.isChecked());
        wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> windows = wm.getViews();
        return windows.get(windows.size() - 1);
    }

    private View topWindow() {
        return wm.getViews().get(wm.getViews().size() - 1);
    }

    @Test
    public void switchShowsTheHandleAndATapOpensTheSidebar() throws Exception {
        View handle = switchOn();
        // The handle stands in its own overlay window at the screen's edge.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) handle.getLayoutParams()).type);
        handle.performClick();
        ShadowLooper.idleMainLooper();
        View panel = topWindow();
        assertTrue(panel instanceof SampleListView);
        // Its background keeps the white labels readable over any app.
        assertEquals(LauncherPrefs.getSidebarBackgroundColor(app), ((ColorDrawable) panel.getBackground()).getColor());

        // The sidebar's camera row starts a camera (no camera picked: the first known one).
        panel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 600, 1280);
        row(panel, "Camera").performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.camera", camera.getComponent().getPackageName());
    }

    /** The notification toolbar switched off leaves the sidebar running; the service's end takes its windows along. */
    @Test
    public void sidebarLastsUntilItsServiceEnds() throws Exception {
        View handle = switchOn();
        service.withIntent(new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR")
                .putExtra("extra_tools_notify_operation", 101)).startCommand(0, 2);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(wm.getViews().contains(handle));
    }

    /** A swipe out from the left edge over the handle steps through its actions; lifted on the second, it goes home. */
    @Test
    public void swipeOutFromTheHandlePicksAnAction() throws Exception {
        View handle = switchOn();
        float y = SidebarSettings.getInstance(app).getHandleStartPixel() + 10;
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 20, y, 0));
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 24, y, 0));
        // One swipe step (60 dp) farther: the second action, Home.
        float x = 24 + SidebarSettings.getInstance(app).edgeGap + 10;
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
