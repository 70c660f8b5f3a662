/*
 * Places widgets on the desktop through the launcher's own flow, then checks that they persist and
 * can be resized. setUp registers two providers with the shadow AppWidgetManager, one of them with
 * a configure activity; pick opens the desktop menu, chooses its Widgets row, and answers the pick
 * request as the system would, by binding the allocated id and returning it. widgetView finds a
 * host view by the id in its tag, which is how each step, including those after finish and
 * restart, finds the same widget.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.EditModeTest.find;
import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.shortcuts.DeepShortcutView;
import com.teltenia.launcher.views.OptionsPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * System widgets: picked from the desktop menu, configured when the provider asks for it,
 * placed, shown again after a restart, and resized through their frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private Launcher launcher;
    private AppWidgetProviderInfo music;
    private AppWidgetProviderInfo calendar;

    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // Music has a minimum width of 250 and no configure activity; calendar has 100 and names
        // one, which adds the configure step in the test.
        music = provider("com.android.music", "MediaAppWidgetProvider", 250, null);
        calendar = provider("com.android.calendar", "CalendarAppWidgetProvider", 100,
                new ComponentName("com.android.calendar", "com.android.calendar.WidgetConfigure"));
    }

    private static AppWidgetProviderInfo provider(String pkg, String cls, int minWidth, ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // The class name is the package plus the given name, e.g.
        // com.android.music.MediaAppWidgetProvider.
        info.provider = new ComponentName(pkg, pkg + "." + cls);
        info.label = cls;
        info.minWidth = minWidth;
        info.minHeight = 100;
        info.minResizeWidth = 100;
        info.minResizeHeight = 100;
        // Resizable both ways with minimums of 100, so the frame lets the height grow.
        info.resizeMode = AppWidgetProviderInfo.RESIZE_BOTH;
        info.configure = configure;
        // Registered as installed, so the pick flow and the binding find the provider.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(info);
        return info;
    }

    private void start() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
    }

    /** The desktop menu's Widgets row opens the system picker; the user picks the provider. */
    private Intent pick(AppWidgetProviderInfo info, int appWidgetId) throws Exception {
        // Fixes the id the host will allocate, so the pick intent and the later lookups use a
        // known id.
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(appWidgetId);
        OptionsPopupView.showAt(launcher, -1, -1);
        settle();
        // Finds the row by its label, read from the same string resource, rather than by its
        // position.
        find(launcher.getDragLayer(), v -> v instanceof DeepShortcutView && launcher.getString(R.string.widget_button_text)
                .contentEquals(((DeepShortcutView) v).getBubbleText().getText())).performClick();
        settle();
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.getAction());
        assertEquals(appWidgetId, picker.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Binds the id to the provider as the system picker would once the user chooses it, before
        // the launcher gets the result.
        AppWidgetManager.getInstance(launcher).bindAppWidgetIdIfAllowed(appWidgetId, info.provider);
        Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, result);
        settle();
        // Returned so a caller can answer a later configure request with the same id.
        return result;
    }

    private View widgetView(int appWidgetId) {
        // The tag is cast without a check, so every LauncherWidgetHostView in the workspace must
        // carry a LauncherAppWidgetInfo.
        return find(launcher.getWorkspace(), v -> v instanceof LauncherWidgetHostView
                && ((LauncherAppWidgetInfo) v.getTag()).appWidgetId == appWidgetId);
    }

    // Two system widgets picked, one configured first; both shown again after a restart;
    // the first resized one cell taller by dragging its frame's bottom edge.
    @Test
    public void systemWidgetsArePlacedKeptAndResized() throws Exception {
        start();
        pick(music, 101);
        assertNotNull(widgetView(101));

        Intent result = pick(calendar, 102);
        // Because calendar names a configure activity, the launcher starts it after the pick; the
        // widget is looked for only after that activity's RESULT_OK is handed back.
        Intent configure = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        assertEquals(calendar.configure, configure.getComponent());
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK, result);
        settle();
        assertNotNull(widgetView(102));
        EditModeTest.screenshot(launcher, "SystemWidgets");

        // Finishing and building a new launcher loads the desktop again, so both widgets must come
        // back from what was stored.
        launcher.finish();
        start();
        View widget = widgetView(101);
        assertNotNull(widget);
        assertNotNull(widgetView(102));

        LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) widget.getTag();
        // Height in cells before the resize, to compare with after.
        int spanY = item.spanY;
        launcher.getWidgetResizer().showResizeFrame(item, (LauncherWidgetHostView) widget,
                launcher.getWorkspace().getCurrentCellLayout());
        settle();
        View frame = find(launcher.getDragLayer(), ResizableWidgetFrame.class::isInstance);
        CellLayout layout = launcher.getWorkspace().getCurrentCellLayout();
        int x = (frame.getLeft() + frame.getRight()) / 2;
        // Centred across the frame and 5 px above its bottom, to grab the bottom edge.
        int y = frame.getBottom() - 5;
        // One cell's height plus the gap is the drag that adds one row; e.g. cells 100 px high
        // with an 8 px gap need a 108 px drag.
        int step = layout.getCellHeight() + layout.getHeightGap();
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + step, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + step, 0));
        settle();
        EditModeTest.screenshot(launcher, "SystemWidgetResized");
        // A touch away from the frame keeps the new size and takes the frame away.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, x, launcher.getDragLayer().getHeight() - 5, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x, launcher.getDragLayer().getHeight() - 5, 0));
        settle();
        assertEquals(spanY + 1, item.spanY);

        launcher.finish();
        start();
        // After another restart the grown height is read back from storage.
        assertEquals(spanY + 1, ((LauncherAppWidgetInfo) widgetView(101).getTag()).spanY);
    }
}
