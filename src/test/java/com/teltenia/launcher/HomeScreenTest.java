/*
 * Starts the launcher on the installed app set and checks application defaults, the default
 * layout's binding, tap-to-launch with and without the app lock, swiping between pages with the
 * wallpaper offset, and reloads after the desktop grid changes. setUp installs the apps before
 * every test; each test then starts the activity itself, either through the local start helper or
 * through the shared one when it needs the controller to pause and resume. Label lookups walk the
 * view tree, so they find icons wherever they sit inside the workspace or the dock.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The home screen (start, load and bind, tap to launch, paging), from the activity's
 * start on the device stand-in's apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Building happens per test, after setUp, so a test can write preferences before the launcher
     * reads them.
     */
    private void start() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
    }

    /** The desktop grid confirmed in the settings, then home resumed. */
    private static void setGrid(ActivityController<Launcher> home, int rows, int columns) throws Exception {
        // The new row and column counts are stored first. The pause and resume then make the
        // launcher reload for the new grid, and settling lets that reload finish.
        LauncherPrefs.setDesktopGridRowSize(home.get(), rows);
        LauncherPrefs.setDesktopGridColumnSize(home.get(), columns);
        home.pause().resume();
        settle();
    }

    /**
     * Pre-order walk that collects every BubbleTextView. It does not descend into a
     * BubbleTextView, so only the outermost icon of a nested pair is kept.
     */
    private static void collectIcons(View view, ArrayList<BubbleTextView> out) {
        if (view instanceof BubbleTextView) {
            out.add((BubbleTextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIcons(group.getChildAt(i), out);
            }
        }
    }

    private BubbleTextView icon(View parent, String label) {
        ArrayList<BubbleTextView> icons = new ArrayList<>();
        collectIcons(parent, icons);
        for (BubbleTextView icon : icons) {
            // Returns the first exact label match in pre-order, or null.
            if (label.contentEquals(icon.getText())) {
                return icon;
            }
        }
        return null;
    }

    @Test
    public void applicationSetsDefaultsAndHomeOpensUnpaid() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LauncherApplication);
        start();
        // The application must have written its default preferences by the time home starts.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).contains("key_primary_version"));
        assertNotNull(launcher.getWorkspace());
        assertNotNull(launcher.getHotseat());
        // A fresh install starts with isPrime false.
        assertFalse(launcher.isPrime);
    }

    @Test
    public void defaultWorkspaceIsBoundToItsScreenAndTheDock() throws Exception {
        start();
        BubbleTextView gallery = icon(launcher.getWorkspace(), "Gallery");
        assertNotNull(gallery);
        ShortcutInfo info = (ShortcutInfo) gallery.getTag();
        // Gallery's stored cell is column 0, row 3 of screen 0.
        assertEquals(0, info.cellX);
        assertEquals(3, info.cellY);
        assertNotNull(icon(launcher.getHotseat(), "Phone"));
        assertNotNull(icon(launcher.getHotseat(), "Camera"));
        // Gallery lives on the workspace only, so the dock must not hold a copy of it.
        assertNull(icon(launcher.getHotseat(), "Gallery"));
        FolderIcon folder = (FolderIcon) ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(2, 2);
        // The folder at cell 2,2 holds three apps.
        assertEquals(3, ((FolderInfo) folder.getTag()).contents.size());
    }

    @Test
    public void tapStartsTheAppAndALockedAppAsksForThePattern() throws Exception {
        start();
        // With no lock set, the tap starts Settings itself.
        icon(launcher.getWorkspace(), "Settings").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), started.getComponent());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_common_enable_app_lock", true)
                .putString("pref_common_select_application", "com.android.settings/com.android.settings.Settings;")
                .commit();
        icon(launcher.getWorkspace(), "Settings").performClick();
        started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), started.getComponent().getClassName());
        // The pattern screen receives the component to launch without the list's trailing
        // semicolon.
        assertEquals("com.android.settings/com.android.settings.Settings",
                started.getStringExtra(UnlockPatternActivity.EXTRA_COMPONENTNAME));
    }

    @Test
    public void swipeMovesToTheNextPageAndTheWallpaperOffset() throws Exception {
        start();
        Workspace workspace = launcher.getWorkspace();
        // A second page is added so that the swipe has somewhere to go.
        workspace.insertNewWorkspaceScreen(1L);
        settle();
        float offset = workspace.wallpaperOffset.targetOffset;
        int y = workspace.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        // The drag starts at x 600 and moves 50 px left every 50 ms, ending at x 100: 500 px over
        // 500 ms, leftward, which asks for the next page.
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            workspace.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 600 - 50 * i, y, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, y, 0));
        // 100 scroll steps of 16 ms each give the page scroller 1.6 s of clock time to finish.
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            workspace.computeScroll();
        }
        assertEquals(1, workspace.getCurrentPage());
        // Moving to a later page has to raise the wallpaper's target offset.
        assertTrue(workspace.wallpaperOffset.targetOffset > offset);
    }

    // A page added while on another page: the wallpaper glides to its new offset on the
    // next frames, with no further scroll
    @Test
    public void wallpaperSettlesAfterAPageIsAdded() throws Exception {
        start();
        Workspace workspace = launcher.getWorkspace();
        workspace.insertNewWorkspaceScreen(1L);
        settle();
        // computeScroll runs after each page change so that the wallpaper's target follows the
        // page jump.
        workspace.setCurrentPage(1);
        workspace.computeScroll();
        workspace.insertNewWorkspaceScreen(2L);
        settle();
        workspace.setCurrentPage(2);
        workspace.computeScroll();
        // With no further scrolling, 300 ms and a settle must bring the current offset to the
        // target within 0.0001.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        settle();
        assertEquals(workspace.wallpaperOffset.targetOffset, workspace.wallpaperOffset.currentOffset, 0.0001f);
    }

    // An app left outside a smaller grid takes the first free cell, shown and stored
    @Test
    public void appOutsideASmallerGridTakesAFreeCell() throws Exception {
        ActivityController<Launcher> home = HomeTestSupport.start();
        launcher = home.get();
        // In the 6-row, 5-column grid the icons are bound, so Email can be looked up by label.
        setGrid(home, 6, 5);
        ShortcutInfo email = (ShortcutInfo) icon(launcher.getWorkspace(), "Email").getTag();
        // The stored row is moved so its last two cell arguments are 4 and 1. Column 4 exists in
        // five columns but lies outside a four-column grid, whose columns are 0 to 3.
        LauncherModel.moveItemInDatabase(launcher, email, -100L, 0L, 4, 1);
        setGrid(home, 4, 4);
        // Cell 0,0 is the first free cell the test expects Email to take after the shrink.
        View shown = ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(0, 0);
        assertEquals("Email", ((BubbleTextView) shown).getText().toString());
        // The database row is read back by id to prove the new cell was stored, not only shown.
        Cursor row = launcher.getContentResolver().query(FavoritesContract.FAVORITES_CONTENT_URI, null, "_id=?",
                new String[]{String.valueOf(email.id)}, null);
        row.moveToFirst();
        assertEquals(0, row.getInt(row.getColumnIndexOrThrow("cellX")));
        assertEquals(0, row.getInt(row.getColumnIndexOrThrow("cellY")));
        // The cursor is closed once its two columns have been read.
        row.close();
    }

    // After the home screen reloads for a new grid, the current page's dot is marked
    @Test
    public void currentPageDotIsMarkedAfterAReload() throws Exception {
        ActivityController<Launcher> home = HomeTestSupport.start();
        // Changing the grid makes the home screen reload, rebuilding the page dots.
        setGrid(home, 6, 5);
        ViewGroup dots = home.get().findViewById(R.id.page_indicator);
        // An alpha of exactly 1 on the first dot's active view means the current page, page 0, is
        // marked.
        assertEquals(1f, dots.getChildAt(0).findViewById(R.id.active).getAlpha(), 0f);
    }
}
