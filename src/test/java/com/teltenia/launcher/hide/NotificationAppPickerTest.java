/*
 * Drives the single-app picker the way the sidebar opens it. The app list is installed and the
 * Launcher is created and left to settle. ChoseNotificationAppActivity.launch is called, and the
 * picker is built from the intent the launcher recorded. The Camera row is tapped, the list is
 * laid out again, and the radio marks are checked. Tapping done must finish the picker and store
 * the choice under pref_sidebar_camera.
 */
package com.teltenia.launcher.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The single-app picker, as the sidebar's camera entry opens it: a tapped row is marked and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationAppPickerTest {

    /**
     * Searches only the children the ListView has laid out, not the whole adapter. It returns null
     * when no visible row has that title, so the caller's next call would throw. contentEquals is
     * used because getText returns a CharSequence.
     */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.appNameNotification)).getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void tappedRowIsMarkedAndSaved() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Twenty rounds of idling plus a 50 ms sleep, about one second in all. This gives work
        // finishing on other threads time to post back to the main looper before the picker opens.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The current preference value is passed in as the picker's starting choice.
        ChoseNotificationAppActivity.launch(launcher, LauncherPrefs.getStringPref(launcher, "pref_sidebar_camera"), "pref_sidebar_camera", 68);
        // launch only records the intent under Robolectric, so the picker activity is built from
        // it by hand.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<ChoseNotificationAppActivity> picker = Robolectric.buildActivity(ChoseNotificationAppActivity.class, intent).setup();
        ListView list = picker.get().findViewById(R.id.appList);
        row(list, "Camera").performClick();
        // 720 by 1280 pixels is 360 by 640 dp at xhdpi's density of 2. This fresh layout pass lets
        // the rows read below show the adapter's state after the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertTrue(((RadioButton) row(list, "Camera").findViewById(R.id.markNotification)).isChecked());
        assertEquals(false, ((RadioButton) row(list, "Calculator").findViewById(R.id.markNotification)).isChecked());
        picker.get().findViewById(R.id.done).performClick();
        assertTrue(picker.get().isFinishing());
        // The stored value is package, activity class and label, each followed by a semicolon,
        // including the last.
        assertEquals("com.android.camera2;com.android.camera.CameraLauncher;Camera;",
                LauncherPrefs.getStringPref(launcher, "pref_sidebar_camera"));
    }
}
