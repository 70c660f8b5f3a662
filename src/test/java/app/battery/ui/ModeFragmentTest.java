/*
 * Checks a power mode. It allows the app to write system settings and opens the battery screen. It
 * taps the fourth feature tile, then the first mode in the list, and presses apply in the dialog
 * that opens. It then checks the screen timeout, the brightness mode and the brightness value in
 * Settings.System. Finally it checks that the first mode is ticked and the second is not. tap
 * sends a real touch and gives delayed work a second of looper time.
 */
package app.battery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.os.Process;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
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

/** From the battery home, the "prolong" power mode is applied to the device's settings and checked in the list. */
@RunWith(RobolectricTestRunner.class)
public class ModeFragmentTest {

    @Test
    public void applyingTheProlongModeSetsTimeoutAndBrightness() throws Exception {
        // The WRITE_SETTINGS app-op is allowed for this uid and package, so writes to
        // Settings.System are permitted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView features = activity.findViewById(R.id.feature);
        // The tile at index 3 is the one that opens the mode list.
        tap(features.getChildAt(3).findViewById(R.id.feature_rip));

        RecyclerView modes = activity.findViewById(R.id.recycler_view);
        tap(modes.getChildAt(0).findViewById(R.id.mode_content));
        // ModeDialogFragment.getInstance gives back the dialog the tap just opened.
        DialogFragment dialog = ModeDialogFragment.getInstance();
        dialog.getDialog().findViewById(R.id.tv_apply).performClick();
        ShadowLooper.idleMainLooper();

        // The prolong preset sets a 15000 ms timeout, manual brightness mode and 5 % brightness.
        assertEquals(15000, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        // 5 % of the 0 to 255 range is 5 * 255 / 100 = 1275 / 100, which integer division makes
        // 12.
        assertEquals(5 * 255 / 100, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // The list is loaded again and the check mark moves to the applied preset.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((CheckBox) modes.getChildAt(0).findViewById(R.id.mode_checkbox)).isChecked());
        assertFalse(((CheckBox) modes.getChildAt(1).findViewById(R.id.mode_checkbox)).isChecked());
    }

    private static void tap(View ripple) {
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        // Idling for one second runs work the ripple posts after the touch ends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
