/*
 * Builds the launcher twice. The first build gets past the first run and its config import. The
 * second build comes after pref_persistent_search_bar is switched on, so it reads the setting. It
 * checks that the search strip holds a SearchWidgetView, saves a screenshot, and taps the search
 * box through the decor view to reach SearchActivity.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.search.SearchActivity;
import com.teltenia.kkwidget.SearchWidgetView;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home screen's search bar, turned on in the desktop settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchBarTest {

    // With the desktop search bar on, the strip at the top holds the search widget; a tap on
    // its search box opens the launcher's search screen.
    @Test
    public void searchBarOpensSearch() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        HomeTestSupport.pastFirstRun();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        // The desktop settings turn the bar on (the first load's config import had it off)
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_persistent_search_bar", true).commit();
        // A new activity is built so the stored setting is read while the home screen is created.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        // The widget is expected as the search bar container's first child.
        View bar = ((ViewGroup) launcher.getSearchBar()).getChildAt(0);
        assertNotNull(bar);
        assertEquals(SearchWidgetView.class, bar.getClass());
        EditModeTest.screenshot(launcher, "SearchBar");

        View box = bar.findViewById(R.id.search_widget_button_container);
        int[] at = new int[2];
        // Window coordinates send the tap through the normal dispatch from the decor view, so it
        // reaches the box only if the box really sits at that point.
        box.getLocationInWindow(at);
        float x = at[0] + box.getWidth() / 2f;
        float y = at[1] + box.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = launcher.getWindow().getDecorView();
        // A down and an up at the same point, 50 ms apart, make a plain tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click's work run before the started activity is read.
        settle();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
