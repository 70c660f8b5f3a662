package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The desktop lock (J28): unlocking lets the asked edit go on; the lock comes back at screen off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesktopLockTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_lock_desktop", true).commit();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.onWindowFocusChanged(true);
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A long press on the empty second page, then a tap on the desktop menu's Edit row. */
    private AlertDialog askForEditMode() throws Exception {
        float x = launcher.getDragLayer().getWidth() / 2f;
        float y = launcher.getDragLayer().getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 150));
        ShadowLooper.idleMainLooper();
        touch(MotionEvent.ACTION_UP, x, y);
        settle();
        View edit = find(AbstractFloatingView.getTopView(launcher), launcher.getString(R.string.edit_button_text));
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(edit, r);
        touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void unlockLetsEditModeGoOnAndScreenOffLocksAgain() throws Exception {
        launcher.getWorkspace().insertNewWorkspaceScreen(1L);
        settle();
        launcher.getWorkspace().setCurrentPage(1);
        AlertDialog dialog = askForEditMode();
        assertTrue(dialog.isShowing());
        assertFalse(launcher.editModeActive);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(Launcher.EDIT_MODE_DELAY + 50));
        settle();
        assertTrue(launcher.editModeActive);
        assertTrue(LauncherPrefs.isDesktopUnlocked(launcher));

        launcher.exitEditMode();
        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertFalse(LauncherPrefs.isDesktopUnlocked(launcher));
        AlertDialog again = askForEditMode();
        assertTrue(again != dialog && again.isShowing());
        assertEquals(null, launcher.unlockCallback);
    }
}
