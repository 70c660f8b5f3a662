/*
 * Robolectric tests that drive the home Launcher on a 360x640dp xhdpi screen with native graphics.
 * Edit mode is opened from the desktop menu, tabs are switched with synthetic touches, and
 * built-in entries are clicked, then the workspace is searched for the views they add. The static
 * helpers openEditMode, touchTab, titled, find and screenshot are package-visible so other tests
 * can share them. The last tests start SettingSwitchActivity alone and check its grid's layout,
 * long-press order and screen-timeout switch.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.emoji2.activitys.EmojiMainActivity;
import com.teltenia.kkwidget.CleanupRocketWidget;
import com.teltenia.kkwidget.DigitalClockView;
import com.teltenia.kkwidget.rahmen.RahmenWidget;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.shortcuts.DeepShortcutView;
import com.teltenia.launcher.views.OptionsPopupView;
import com.teltenia.switchwidget.SettingSwitchActivity;
import com.teltenia.switchwidget.SwitchWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Edit mode and the built-in widgets placed from it, from the home activity's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditModeTest {
    /**
     * Set by start() or HomeTestSupport.start() and reused by the helpers within the same test.
     */
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any Launcher start, so the launcher loads with this
        // setup in place.
        DeviceApps.install(RuntimeEnvironment.getApplication());
    }

    private Launcher start() throws Exception {
        // setup() takes the activity through create, start, resume and visible. settle() then lets
        // posted work finish.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    /** Opens edit mode as a user does: the desktop menu's Edit row. */
    static EditModeTabHost openEditMode(Launcher launcher) throws Exception {
        // Shows the desktop menu in the drag layer, where the Edit row is then searched for.
        OptionsPopupView.showAt(launcher, -1, -1);
        settle();
        // Matches the menu row by its bubble text equal to the Edit string. contentEquals allows
        // any CharSequence, such as a styled label.
        View edit = find(launcher.getDragLayer(), v -> v instanceof DeepShortcutView
                && launcher.getString(R.string.edit_button_text).contentEquals(((DeepShortcutView) v).getBubbleText().getText()));
        edit.performClick();
        // The click posts the edit-mode switch with EDIT_MODE_DELAY, so the looper is advanced by
        // that much before the pane is looked up.
        ShadowLooper.idleMainLooper(Launcher.EDIT_MODE_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
        // Returns null if the pane is not in the view tree; callers check with assertNotNull or
        // use it directly.
        return (EditModeTabHost) launcher.findViewById(R.id.edit_mode_pane);
    }

    /** Touches the tab of the tag, as a finger does. */
    static void touchTab(EditModeTabHost host, String tag) throws Exception {
        // The tag is read from each tab's first child, not from the tab itself.
        for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
            View tab = host.getTabWidget().getChildAt(i);
            if (tag.equals(((ViewGroup) tab).getChildAt(0).getTag())) {
                long now = SystemClock.uptimeMillis();
                // A down and an up 10 ms later at (5, 5), inside the tab, make a tap rather than a
                // long press.
                tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
                tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
                settle();
                return;
            }
        }
        // Reached only when no tab's first child carries the tag.
        throw new AssertionError("no tab " + tag);
    }

    static Predicate<View> titled(String title) {
        // String.valueOf keeps a null title from throwing, turning it into "null".
        return v -> v.getTag() instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) v.getTag()).title));
    }

    /**
     * Depth-first and pre-order: a parent is tested before its children, and the first match in
     * child order wins. Returns null when nothing matches.
     */
    static View find(View view, Predicate<View> matcher) {
        if (matcher.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), matcher);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void screenshot(Launcher launcher, String name) throws Exception {
        View root = launcher.getWindow().getDecorView();
        // The decor view must be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files go under target/screens relative to the working directory, one PNG per name,
        // replaced on each run.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // The desktop menu's Edit shows the tabs under the shrunk desktop; the widgets
    // tab places the digital clock, the boost rocket and the quick switches in free cells, each
    // shown again after a restart; Back leaves edit mode.
    @Test
    public void editModePlacesBuiltInWidgets() throws Exception {
        start();
        EditModeTabHost host = openEditMode(launcher);
        assertNotNull(host);
        assertEquals(View.VISIBLE, host.getVisibility());
        // A workspace scale below 1 is how the shrunk desktop is seen.
        assertTrue(launcher.getWorkspace().getScaleY() < 1f);
        screenshot(launcher, "EditModeApps");
        // The apps tab's cells hold each icon with its label under it.
        TextView label = HomeTestSupport.find(host.contentPane, "Calculator");
        // A baseline inside the view's height shows the label is laid out within its cell.
        assertTrue(label.getBaseline() < label.getHeight());
        // The apps tab's built-in entries run their action: the tool box becomes a desktop shortcut.
        find(host.contentPane, titled(launcher.getString(R.string.kk_tool_box_widget_title))).performClick();
        settle();
        assertNotNull(find(launcher.getWorkspace(), titled(launcher.getString(R.string.kk_tool_box_widget_title))));

        touchTab(host, "WIDGETS");
        screenshot(launcher, "EditModeWidgets");
        // Each id selects one widget entry by its appWidgetId.
        int[] ids = {8093, 8092, 8089};
        for (int id : ids) {
            View entry = null;
            // The entries are spread over pages, so each page is shown in turn until the entry
            // turns up. If none matches, entry stays null and the next assertion names the id.
            for (int page = 0; entry == null && page < host.contentPane.getPageCount(); page++) {
                host.contentPane.setCurrentPage(page);
                settle();
                entry = find(host.contentPane, v -> v instanceof PagedViewWidget && v.getTag() instanceof LauncherAppWidgetInfo2
                        && ((LauncherAppWidgetInfo2) v.getTag()).widgetInfo.appWidgetId == id);
            }
            assertNotNull("entry " + id, entry);
            entry.performClick();
            settle();
        }
        assertNotNull(find(launcher.getWorkspace(), DigitalClockView.class::isInstance));
        assertNotNull(find(launcher.getWorkspace(), CleanupRocketWidget.class::isInstance));
        assertNotNull(find(launcher.getWorkspace(), SwitchWidget.class::isInstance));
        screenshot(launcher, "EditModeWidgetsPlaced");

        launcher.onBackPressed();
        assertEquals(View.GONE, host.getVisibility());
        // A delta of 0 demands an exact return to full scale.
        assertEquals(1f, launcher.getWorkspace().getScaleY(), 0f);
        screenshot(launcher, "EditModeWidgetsHome");
        // A tap on the desktop leaves edit mode too.
        openEditMode(launcher);
        launcher.getWorkspace().getCurrentCellLayout().performClick();
        assertEquals(View.GONE, host.getVisibility());

        // A new Launcher is built after finish(); finding the three widgets again shows their
        // placement outlived the old activity.
        launcher.finish();
        start();
        assertNotNull(find(launcher.getWorkspace(), DigitalClockView.class::isInstance));
        assertNotNull(find(launcher.getWorkspace(), CleanupRocketWidget.class::isInstance));
        assertNotNull(find(launcher.getWorkspace(), SwitchWidget.class::isInstance));
    }

    // With the edit mode style 'Settings first', the settings tab's Emoji row opens
    // the emoji packs.
    @Test
    public void settingsTabEmojiRowOpensEmojiPacks() throws Exception {
        // Written before the launcher starts so it reads this style when building edit mode.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_desktop_editmode_style", "0").commit();
        launcher = HomeTestSupport.start().get();
        touchTab(openEditMode(launcher), "SETTING");
        // The Emoji row of the settings tab.
        launcher.findViewById(R.id.menu_app_layout7).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The started intent is resolved through the package manager, so an implicit intent that
        // lands on EmojiMainActivity also passes.
        assertEquals(EmojiMainActivity.class.getName(), started.resolveActivity(launcher.getPackageManager()).getClassName());
    }

    // The photo frame's setup gets a widget id, and the placed frame's row takes that id, under
    // which its photo is stored and found again.
    @Test
    public void photoFrameRowTakesTheIdItsSetupGot() throws Exception {
        start();
        HomeTestSupport.emptyPage(launcher);
        EditModeTabHost host = openEditMode(launcher);
        touchTab(host, "WIDGETS");
        View entry = null;
        for (int page = 0; entry == null && page < host.contentPane.getPageCount(); page++) {
            host.contentPane.setCurrentPage(page);
            settle();
            // The photo frame's entry, picked by its appWidgetId.
            entry = find(host.contentPane, v -> v instanceof PagedViewWidget && v.getTag() instanceof LauncherAppWidgetInfo2
                    && ((LauncherAppWidgetInfo2) v.getTag()).widgetInfo.appWidgetId == 8087);
        }
        entry.performClick();
        settle();
        // A default of -1 makes a missing extra fail the later id comparison.
        int widgetId = shadowOf(launcher).getNextStartedActivity().getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, -1);
        // Completes the setup as its photo selection would, sending the id back by broadcast.
        launcher.sendBroadcast(new Intent(RahmenWidget.ACTION_SELECT_PHOTO).putExtra(RahmenWidget.EXTRA_WIDGET_ID, widgetId));
        settle();
        View frame = find(launcher.getWorkspace(), RahmenWidget.class::isInstance);
        // The placed frame's ItemInfo id must equal the id the setup received.
        assertEquals(widgetId, ((ItemInfo) frame.getTag()).id);
    }

    // The quick switches' settings screen lays its grid of switches out.
    @Test
    public void quickSwitchSettingsLayOut() throws Exception {
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        settle();
        View grid = settings.findViewById(R.id.switch_grid);
        // A positive measured height and a laid-out first child show that measure and layout both
        // ran.
        assertTrue(grid.getMeasuredHeight() > 0);
        assertTrue(((ViewGroup) grid).getChildAt(0).getWidth() > 0);
    }

    // A long press picks a switch up; the grid's next layout keeps that switch on top.
    @Test
    public void pickedUpSwitchStaysOnTop() throws Exception {
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        settle();
        ViewGroup grid = settings.findViewById(R.id.switch_grid);
        View cell = grid.getChildAt(0);
        int[] at = new int[2];
        cell.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // The down event marks the first cell as the touched one before the long click picks it
        // up.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0));
        grid.performLongClick();
        settle();
        // The picked cell, being the last child, is drawn last, and so on top.
        assertTrue(cell == grid.getChildAt(grid.getChildCount() - 1));
    }

    // With the screen timeout at "never" (0), a tap on its switch goes on to the first step, 10 s.
    @Test
    public void screenTimeoutTapAfterNeverGoesTo10Seconds() throws Exception {
        // Set before the activity starts so the switch reads 0 as its current value.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        settle();
        View grid = settings.findViewById(R.id.switch_grid);
        // The label's parent is the whole switch cell that takes the touch.
        View cell = (View) find(grid, v -> v instanceof TextView && "Screen timeout".contentEquals(((TextView) v).getText())).getParent();
        // getLeft and getTop are relative to the grid, which matches the coordinates of events
        // dispatched to the grid.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // 10000 ms is the 10 s step.
        assertEquals(10000, Settings.System.getInt(settings.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
