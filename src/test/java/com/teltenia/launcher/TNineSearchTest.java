/*
 * Walks the drawer's T9 search from the launcher: all apps is shown, the search bar is opened and
 * then the keypad, which takes the place of the text search field. The digit buttons build the
 * input string, the grid lists the apps whose titles match those digits, a tap on a result starts
 * that app's activity, and the keypad's back button removes the grid again.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.GridView;
import android.widget.TextView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer search's T9 button opens the keypad; typed digits find the apps; a tap starts one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TNineSearchTest {

    @Test
    public void keypadDigitsFindAppsAndATapStartsOne() throws Exception {
        // Installed before the launcher is built, so the drawer has apps to match.
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeTestSupport.settle();
        launcher.showAllApps(false, PageTarget.Applications, true);
        launcher.findViewById(R.id.search_button_apps_custom).performClick();
        launcher.findViewById(R.id.apps_search_tnine).performClick();
        HomeTestSupport.settle();
        // The keypad takes the place of the text field, so the field is no longer in the view
        // tree.
        assertNull(launcher.findViewById(R.id.apps_search_view_edit));

        // 2-2-5: "cal" on the keypad.
        launcher.findViewById(R.id.tnine_two).performClick();
        launcher.findViewById(R.id.tnine_two).performClick();
        launcher.findViewById(R.id.tnine_five).performClick();
        HomeTestSupport.settle();
        assertEquals("225", ((TextView) launcher.findViewById(R.id.tnine_input_text)).getText().toString());
        GridView results = launcher.findViewById(R.id.tnine_gridview);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((AppInfo) results.getAdapter().getItem(i)).title));
        }
        // Sorted so only the set of matches is compared, whatever order the grid shows them in.
        titles.sort(null);
        assertEquals(Arrays.asList("Calculator", "Calendar"), titles);

        // Taps index 0 and compares with the item found at 0 rather than with a fixed name, so the
        // result order does not matter.
        results.performItemClick(null, 0, 0);
        ComponentName started = shadowOf(launcher).getNextStartedActivity().getComponent();
        assertEquals(((AppInfo) results.getAdapter().getItem(0)).componentName.getPackageName(), started.getPackageName());

        launcher.findViewById(R.id.tnine_back).performClick();
        // Back removes the keypad's result grid from the view tree.
        assertNull(launcher.findViewById(R.id.tnine_gridview));
    }
}
