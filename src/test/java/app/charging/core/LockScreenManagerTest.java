/*
 * Checks the charging lock screen. With the lock enabled in BatteryPrefs, it posts a sticky
 * charging status at level 80 of 100 and registers the manager. It sends SCREEN_ON and expects
 * LockScreenActivity to be started. It then builds that activity and checks that it shows "80%"
 * and the charging state text.
 */
package app.charging.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.battery.battery.BatteryPrefs;
import com.charging.components.LockScreenActivity;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** With the charging lock on, screen-on while charging opens the lock screen, which shows the battery. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {

    @Test
    public void screenOnWhileChargingOpensTheLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryPrefs.setLockScreenEnabled(app, true);
        // A sticky broadcast stays stored, so a receiver registered later still gets this battery
        // status. Level 80 with scale 100 should read "80%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Registration happens after the sticky status is set, so the manager sees the battery as
        // charging.
        LockScreenManager.getInstance(app).registerIfEnabled(app);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The screen-on broadcast is delivered on the main looper and is only handled once the
        // looper is idled.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertEquals("80%", ((TextView) activity.findViewById(R.id.charging_level)).getText().toString());
        assertEquals(app.getString(R.string.charging_state_charging),
                ((TextView) activity.findViewById(R.id.charging_state)).getText().toString());
    }
}
