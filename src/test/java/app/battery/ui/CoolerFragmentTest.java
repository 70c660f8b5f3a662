/*
 * Checks the cooler. It installs two apps, "Game" and "Chat", marks both as running processes and
 * opens the battery screen. It taps the cooler tile and waits for both apps to be listed, then
 * presses "Cool now". It checks that the card fragment is shown, that "com.example.chat" was the
 * last package sent to the background and that the title is the card title. It then goes back
 * home, taps the tile again and expects the card straight away with the normal-temperature title.
 * ProcessMemoryShadow is configured so that memory queries for these pids return one entry each.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryActivity;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The cooler lists the running apps, "Cool now" stops them and shows the result card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class CoolerFragmentTest {

    @Test
    public void coolingStopsTheRunningAppsAndShowsTheCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (String name : new String[]{"Game", "Chat"}) {
            String pkg = "com.example." + name.toLowerCase();
            DeviceApps.install(app, pkg, pkg + ".Main", name);
            // Each process gets a pid made from the list size, so Game gets 4000 and Chat gets
            // 4001. Each process also lists its own package.
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 4000 + processes.size(), new String[]{pkg}));
        }
        // The cooler scans this process list from the ActivityManager shadow.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        tapCooler(activity);

        RecyclerView running = activity.findViewById(R.id.running_app);
        settle(() -> running.getChildCount() == 2);
        // The rows follow the order in which the processes were added, so Chat, added second, is
        // the row at index 1.
        assertEquals("Chat", ((TextView) running.getChildAt(1).findViewById(R.id.coolder_title)).getText().toString());
        activity.findViewById(R.id.cooler_now).performClick();
        settle(() -> shown(activity) instanceof CardFragment);
        // The shadow keeps the package of the most recent killBackgroundProcesses call, so Chat,
        // stopped last, is the expected value.
        assertEquals("com.example.chat", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(activity.getString(R.string.card_title), activity.getTitle().toString());

        // Back goes home; within the hour the cooler goes straight to the card.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof BatteryHomeFragment);
        tapCooler(activity);
        settle(() -> shown(activity) instanceof CardFragment);
        assertEquals(activity.getString(R.string.temp_normal),
                ((TextView) activity.findViewById(R.id.cooler_card_title)).getText().toString());
    }

    private static Fragment shown(BatteryActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void tapCooler(BatteryActivity activity) {
        // The cooler is the first tile of the feature list. The tap goes to that tile's
        // feature_rip view.
        View cooler = ((RecyclerView) activity.findViewById(R.id.feature)).getChildAt(0).findViewById(R.id.feature_rip);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later make a real touch on the ripple view. Idling
        // the looper for one second then runs anything the tap posted with a delay.
        cooler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        cooler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private interface Condition {
        boolean met();
    }

    /** The scan runs on threads of its own and reports to the main looper, 3.3 s later. */
    private static void settle(Condition condition) throws InterruptedException {
        // Each round sleeps 20 ms so the worker threads can progress, then advances the main
        // looper by 100 ms. Across 200 rounds that is 20 s of looper time, well past the 3.3 s
        // delay.
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
