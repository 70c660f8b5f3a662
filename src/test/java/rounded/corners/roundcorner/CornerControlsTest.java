/*
 * Opens the corners page from the system tools screen, sets its controls, then inspects the corner
 * views held by the window manager's shadow.
 */
package rounded.corners.roundcorner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.teltenia.launcher.coom.R;
import com.teltenia.toolbox.SystemToolsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** From the system tools, the corners page's controls pick the corners, radius and colour on screen. */
@RunWith(RobolectricTestRunner.class)
public class CornerControlsTest {

    /** The manager is one per process; each test's application gets its own. */
    @Before
    @After
    public void forgetManager() {
        // Set by reflection, so this name must stay in step with RoundCornerManager's field.
        ReflectionHelpers.setStaticField(RoundCornerManager.class, "instance", null);
    }

    @Test
    public void controlsSetTheCornersOnScreen() {
        SystemToolsActivity tools = Robolectric.buildActivity(SystemToolsActivity.class).setup().get();
        tools.findViewById(R.id.tool_box_round_corner).performClick();
        // The click only records the intent; the page is built from it to get the extras the tools
        // screen sent.
        Intent intent = shadowOf(tools).getNextStartedActivity();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        ((Switch) page.findViewById(R.id.round_corner_enable)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.round_corner_bottom_left)).setChecked(false);
        ((CheckBox) page.findViewById(R.id.round_corner_bottom_right)).setChecked(false);
        ((SeekBar) page.findViewById(R.id.round_corner_radius)).setProgress(80);
        RadioGroup colors = page.findViewById(R.id.round_corner_colors);
        // RadioGroup.check takes a button id, so the third child's id is passed; its colour is the
        // one expected in the filter below.
        colors.check(colors.getChildAt(2).getId());

        WindowManager wm = (WindowManager) page.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int corners = 0;
        // Only ImageViews are counted; with both bottom corners cleared, just the two top corners
        // should be there.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof ImageView) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
                // Masking keeps only the vertical part, so both TOP|LEFT and TOP|RIGHT pass.
                assertEquals(Gravity.TOP, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
                // The radius bar's progress of 80 comes through unchanged as the window width.
                assertEquals(80, lp.width);
                // PorterDuffColorFilter compares by colour and mode, so the tint must be the
                // picked colour in SRC_IN mode.
                assertEquals(new PorterDuffColorFilter(0xFF1E88E5, PorterDuff.Mode.SRC_IN), ((ImageView) view).getColorFilter());
                corners++;
            }
        }
        assertEquals(2, corners);
    }
}
