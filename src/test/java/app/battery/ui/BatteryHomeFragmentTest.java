/*
 * Drives BatteryActivity under Robolectric. A sticky battery broadcast supplies the level, scale
 * and temperature before the activity starts, and the test then reads the home texts. It taps the
 * first feature cell with a raw down and up pair and checks that CoolerFragment takes the
 * container. Back must restore the battery title.
 */
package app.battery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryActivity;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** The battery home shows the stored level, temperature and time left; a feature tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class BatteryHomeFragmentTest {

    @Test
    public void showsTimeLeftAndOpensTheCooler() {
        Application app = RuntimeEnvironment.getApplication();
        // Sticky, so the activity's receiver gets it as soon as it registers; it has to be sent
        // before the activity is built.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // 50% at the default 15 minutes per percent: 750 minutes.
        assertEquals("50%", text(activity, R.id.electricity));
        assertEquals("30℃", text(activity, R.id.temperature));
        // 750 minutes split into 12 hours and 30 minutes.
        assertEquals("12", text(activity, R.id.hour));
        assertEquals("30", text(activity, R.id.min));

        RecyclerView features = activity.findViewById(R.id.feature);
        // The first cell's feature_rip view is the cooler entry. The tap is sent as touch events,
        // so it goes through the view's touch handling.
        View cooler = features.getChildAt(0).findViewById(R.id.feature_rip);
        long now = SystemClock.uptimeMillis();
        // (5, 5) must fall inside the view; an up 50 ms after the down counts as a tap.
        cooler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        cooler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        // A simulated second lets the posted click and the fragment transaction run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CoolerFragment);
        assertEquals(activity.getString(R.string.phone_coolder), activity.getTitle().toString());
        // Back pops the cooler, and the title must return to the battery title.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.battery_title), activity.getTitle().toString());
    }

    private static String text(BatteryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
