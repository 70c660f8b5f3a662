/*
 * Exercises the all-apps drawer over the launcher in three ways: the icon grid opened from the
 * dock, the sectioned list with its letter ruler, and the title search. Each test installs the
 * default apps, starts the launcher and settles its queued work before touching anything. Native
 * graphics mode makes views measure and draw for real. The ruler's pixel-placed taps and the
 * drawing check depend on that.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.RulerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The all-apps drawer (with its list mode and search), opened over the home screen on the device stand-in's apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

    @Test
    public void drawerShowsTheAppsSortedLaunchesAndCloses() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        // The drawer pane exists from the start but stays GONE until it is opened.
        View drawer = launcher.findViewById(R.id.apps_customize_pane);
        assertEquals(View.GONE, drawer.getVisibility());

        // The dock's all-apps button opens it.
        View allApps = ((CellLayout) launcher.getHotseat().getChildAt(0)).getChildAt(2, 0);
        // The dock cell at column 2, row 0 carries the intent that marks it as the all-apps
        // button.
        assertTrue(Launcher.isAllAppsIntent(((ShortcutInfo) allApps.getTag()).intent));
        allApps.performClick();
        settle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Opening the drawer makes the desktop and dock INVISIBLE rather than GONE, so they keep
        // their layout.
        assertEquals(View.INVISIBLE, launcher.getWorkspace().getVisibility());
        assertEquals(View.INVISIBLE, launcher.getHotseat().getVisibility());
        AppsCustomizePagedView apps = launcher.getAppsCustomizePagedView();
        // Only the first page of the drawer is read; the asserted fifteen apps all sit on it.
        ViewGroup page = ((CellLayout) apps.getPageView(0)).getShortcutsAndWidgets();
        ArrayList<String> labels = new ArrayList<>();
        PagedViewIcon settings = null;
        // The row of newly installed apps comes first, then every app by title.
        for (int i = apps.placeholderItems.size(); i < page.getChildCount(); i++) {
            // Counting from placeholderItems.size() skips exactly the leading children, so labels
            // holds only the title-sorted icons.
            PagedViewIcon icon = (PagedViewIcon) page.getChildAt(i);
            labels.add(icon.getText().toString());
            // The icon titled Settings is kept for the launch check below.
            settings = "Settings".contentEquals(icon.getText()) ? icon : settings;
        }
        assertEquals(Arrays.asList("Calculator", "Calendar", "Camera", "Chrome", "Clock", "Contacts", "Email",
                "Gallery", "Launcher", "Messages", "Music", "Phone", "Play Store", "Settings", "WhatsApp"), labels);

        // A tap on an icon starts its component, and the shadow records the intent instead of
        // launching it.
        settings.performClick();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        launcher.findViewById(R.id.mic_button).performClick();
        // The close is animated, so the looper runs for the transition duration before the drawer
        // is checked.
        ShadowLooper.idleMainLooper(Launcher.DRAWER_TRANSITION_DURATION, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, drawer.getVisibility());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        assertTrue(launcher.isWorkspaceVisible());
    }

    @Test
    public void listModeShowsSectionsAndTheRulerScrollsToOne() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // List mode is written before the launcher starts, so the drawer is built as a list;
        // commit writes it at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_drawer_slide_orientation", "vertical_section").commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        // The A-Z bar preference is set after start but before the drawer opens, and that is
        // enough for the ruler to show.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_drawer_enable_quick_A_Z_bar", true).commit();
        launcher.showAllApps(true, PageTarget.Applications, true);
        settle();
        ListView list = ((AppsListPage) launcher.getAppsCustomizePagedView().getPageView(0)).getListView();
        ViewGroup first = (ViewGroup) list.getChildAt(0);
        // Each list row's first child is its section header, and its second is the first app of
        // that section.
        assertEquals("C", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("Calculator", ((TextView) first.getChildAt(1)).getText().toString());

        // The ruler holds the sections 1 (new apps), C, E, G, M, P, S, W; a tap on E shows its row.
        RulerView ruler = launcher.drawerContainer.getRulerView();
        assertEquals(View.VISIBLE, ruler.getVisibility());
        // The ruler's usable height leaves out its padding and is shared evenly by the eight
        // sections.
        float rows = ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom();
        // 2.5 of 8 rows down is the middle of row index 2, which is E; with 800 px of rows that is
        // 250 px below the top padding.
        float y = ruler.getPaddingTop() + rows * 2.5f / 8;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ruler.getWidth() / 2f, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, ruler.getWidth() / 2f, y, 0));
        settle();
        // The extra 100 ms lets the list finish its scroll to the section.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup top = (ViewGroup) list.getChildAt(0);
        assertEquals("E", ((TextView) top.getChildAt(0)).getText().toString());
        assertEquals("Email", ((TextView) top.getChildAt(1)).getText().toString());
        // with eighteen rows, the last too draws within the ruler
        ruler.setLetters("1ABCDEFGHIJKLMNOPQ");
        // A one-element array lets the anonymous canvas store the last baseline it was given.
        float[] lastBaseline = new float[1];
        // The canvas overrides drawText so each letter's position is recorded and nothing is
        // drawn.
        ruler.draw(new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                lastBaseline[0] = y;
            }
        });
        // The last of the eighteen letters must have its baseline no lower than the bottom of the
        // padded area.
        assertTrue(lastBaseline[0] <= ruler.getPaddingTop() + rows);
    }

    @Test
    public void searchFindsTheAppsByTitle() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        launcher.showAllApps(true, PageTarget.Applications, true);
        settle();
        // The search button opens the search view, and the typed text then filters the apps by
        // title.
        launcher.findViewById(R.id.search_button_apps_custom).performClick();
        settle();
        ((TextView) launcher.findViewById(R.id.apps_search_view_edit)).setText("cal");
        settle();
        // Results are read from the adapter rather than from row views, so rows not yet laid out
        // still count.
        ListView results = launcher.findViewById(R.id.apps_search_view_list);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((ItemInfo) results.getAdapter().getItem(i)).title));
        }
        // Only Calculator and Calendar match the lower-case query, in title order.
        assertEquals(Arrays.asList("Calculator", "Calendar"), titles);
    }
}
