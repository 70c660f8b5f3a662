/*
 * Two Robolectric tests of BatteryActivity. The first installs an app whose process is reported as
 * running, taps clean-up and polls until CardFragment shows. It then checks the clean time and app
 * count stored in BatteryPrefs. The second taps the second feature cell and polls until the app
 * list has several rows.
 */
package app.battery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryActivity;
import com.battery.battery.BatteryPrefs;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Boosting stops the running apps, records the clean and shows the result card. */
@RunWith(RobolectricTestRunner.class)
public class CleanAppFragmentTest {

    @Test
    public void boostCleansRunningAppsAndShowsTheCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed package matches the running process below, so the boost has exactly one
        // app to stop.
        DeviceApps.install(app, "com.example.game", "com.example.game.Main", "Game");
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 4242,
                new String[]{"com.example.game"});
        // Makes the ActivityManager shadow report that process as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.clean_up).performClick();
        // Polls up to 100 rounds of a 20 ms real sleep plus 100 ms of looper time, stopping as
        // soon as CardFragment is in the container. The sleep gives any work off the main thread
        // time to finish, and idling runs what it posts back.
        for (int i = 0; i < 100 && !(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CardFragment); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CardFragment);
        // clean_time must have been set, and clean_app_size must be 1 for the single running app.
        assertTrue(BatteryPrefs.getLong(activity, "clean_time", 0L) > 0L);
        assertEquals(1, BatteryPrefs.getInt(activity, "clean_app_size", 0));
    }

    // The deep saver lists the apps that can be stopped, a row each.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deepSaverShowsARowPerApp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // The fixed 360x640 dp screen from @Config gives the RecyclerViews a real size, so they
        // lay out rows that getChildCount can count.
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The second feature cell is tapped with the same raw down and up pair.
        View deepSaver = ((RecyclerView) activity.findViewById(R.id.feature)).getChildAt(1).findViewById(R.id.feature_rip);
        long now = SystemClock.uptimeMillis();
        deepSaver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        deepSaver.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        RecyclerView apps = null;
        // Polls up to 50 rounds until the list exists and has rows. It is looked up on every round
        // because its screen appears only after the tap is handled.
        for (int i = 0; i < 50 && (apps == null || apps.getChildCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            apps = activity.findViewById(R.id.background_app);
        }
        // More than one row is required, so the list must show several apps.
        assertTrue(apps.getChildCount() > 1);
    }
}
