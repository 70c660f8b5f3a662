package app.battery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.battery.battery.BatteryActivity;
import com.battery.battery.BatteryPrefs;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** J56: boosting stops the running apps, records the clean and shows the result card. */
@RunWith(RobolectricTestRunner.class)
public class CleanAppFragmentTest {

    @Test
    public void boostCleansRunningAppsAndShowsTheCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DeviceApps.install(app, "com.example.game", "com.example.game.Main", "Game");
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 4242,
                new String[]{"com.example.game"});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.clean_up).performClick();
        for (int i = 0; i < 100 && !(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CardFragment); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CardFragment);
        assertTrue(BatteryPrefs.getLong(activity, "clean_time", 0L) > 0L);
        assertEquals(1, BatteryPrefs.getInt(activity, "clean_app_size", 0));
    }
}
