/*
 * Checks that choices made on the drawer's sorting page reach the drawer once the launcher
 * resumes. Setup installs the default apps and, a moment later, one app titled Zebra, then starts
 * the launcher and opens its drawer. openSorting pauses the launcher before building the sorting
 * page, and backToLauncher destroys that page before resuming the launcher. Each change is
 * therefore read on the launcher's resume, in the same order as on a device. The third test builds
 * the custom order editor directly, drags one cell onto another, and checks that the drawer
 * follows the saved order.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltenia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.DrawerSortingActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.widget.DropDownItem;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The drawer menu's sorting page; its A-Z row and sort orders reach the drawer on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerSortTest {
    /**
     * Kept so a test can pause and resume the same launcher around the pages it opens.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // Zebra comes after the others.
        Thread.sleep(20);
        // The short wait before this install keeps Zebra's install apart in time from the default
        // apps, which the latest-installed order relies on to put it first.
        DeviceApps.install(RuntimeEnvironment.getApplication(), "com.zebra", "com.zebra.Main", "Zebra");
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        HomeTestSupport.settle();
        launcher.showAllApps(false, PageTarget.Applications, true);
        HomeTestSupport.settle();
    }

    /** The drawer menu's "sorting" entry starts the sorting page, as the drawer's spinner does. */
    private ActivityController<Activity> openSorting() {
        // Item 307 is fed to the drawer's spinner callback directly; the launcher only records the
        // intent it starts.
        launcher.drawerContainer.onItemSelected(launcher.drawerContainer.menuSpinner, new DropDownItem(307, "", false));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DrawerSortingActivity.class.getName(), started.getComponent().getClassName());
        // The launcher is paused before the page is built, so its later resume has a matching
        // pause.
        controller.pause();
        // The raw cast lets callers hold the page's controller as one for a plain Activity.
        return (ActivityController) Robolectric.buildActivity(DrawerSortingActivity.class, started).setup();
    }

    private void backToLauncher(ActivityController<Activity> page) throws Exception {
        // The page goes through its full shutdown before the launcher resumes, so anything it
        // writes on pause or stop is in place when the drawer reads it.
        page.pause().stop().destroy();
        controller.resume();
        HomeTestSupport.settle();
    }

    @Test
    public void azRowShowsTheRulerOnReturn() throws Exception {
        // The ruler starts hidden, so the VISIBLE check after the return shows the setting took
        // effect.
        assertEquals(View.GONE, launcher.drawerContainer.getRulerView().getVisibility());
        ActivityController<Activity> page = openSorting();
        page.get().findViewById(R.id.enable_a_z).performClick();
        // The preference is checked right after the click, before the launcher resumes, so the
        // write does not depend on the return.
        assertTrue(LauncherPrefs.isDrawerQuickAZBar(launcher));
        backToLauncher(page);
        assertEquals(View.VISIBLE, launcher.drawerContainer.getRulerView().getVisibility());
    }

    @Test
    public void latestInstalledOrderResortsTheDrawerOnReturn() throws Exception {
        AppsCustomizePagedView apps = launcher.getAppsCustomizePagedView();
        // In the default title order Zebra is the last app.
        assertEquals("Zebra", ((AppInfo) apps.apps.get(apps.apps.size() - 1)).title.toString());
        ActivityController<Activity> page = openSorting();
        ListView list = page.get().findViewById(R.id.sorting_list_view);
        // Picks the row at position 1 with id 1; no row view is passed.
        list.performItemClick(null, 1, 1);
        // Picking an order finishes the page at once, with no confirm step.
        assertTrue(page.get().isFinishing());
        backToLauncher(page);
        // Zebra, installed last, now leads the drawer.
        assertEquals("Zebra", ((AppInfo) apps.apps.get(0)).title.toString());
    }

    /** Behind the prime gate, the custom order editor: Calculator dragged onto the third cell stays there in the drawer. */
    @Test
    public void customOrderEditorDragIsSavedAndSortsTheDrawer() throws Exception {
        // The launcher is paused by hand because the editor is built directly instead of being
        // started from the launcher.
        controller.pause();
        ActivityController<DraggableGridViewPagerTestActivity> editor = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class).setup();
        HomeTestSupport.settle();
        View pager = editor.get().findViewById(R.id.draggable_grid_view_pager);
        ViewGroup grid = (ViewGroup) pager;
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(2);
        // Calculator is in the editor's first cell, as it is first in the drawer's title order.
        assertEquals("Calculator", ((AppInfo) from.getTag()).title.toString());
        long t = SystemClock.uptimeMillis();
        // The touch lands 10 px inside the first cell's top-left corner.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 10, from.getTop() + 10, 0));
        // Running the main looper past the long-press timeout lets the pager's long press fire,
        // which starts the drag.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        float x = to.getLeft() + 10, y = to.getTop() + 10;
        // The move comes 700 ms after the down and lands 10 px inside the third cell, so the long
        // press has already fired.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_UP, x, y, 0));
        HomeTestSupport.settle();
        editor.get().findViewById(R.id.done).performClick();
        // Done must end the editor with RESULT_OK before the launcher resumes and reloads its
        // order.
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        editor.pause().stop().destroy();
        controller.resume();
        HomeTestSupport.settle();
        AppsCustomizePagedView apps = launcher.getAppsCustomizePagedView();
        // Moving Calculator from the first cell to the third shifts Calendar and Camera up one
        // place each. The first four titles then read Calendar Camera Calculator Chrome.
        assertEquals("Calendar Camera Calculator Chrome", ((AppInfo) apps.apps.get(0)).title + " " + ((AppInfo) apps.apps.get(1)).title
                + " " + ((AppInfo) apps.apps.get(2)).title + " " + ((AppInfo) apps.apps.get(3)).title);
    }
}
