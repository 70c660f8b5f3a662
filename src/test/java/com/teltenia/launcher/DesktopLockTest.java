package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The desktop lock: unlocking lets the asked edit go on; the lock comes back at screen off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesktopLockTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_lock_desktop", true).commit();
        launcher = HomeTestSupport.start().get();
    }



    private void touch(int action, float x, float y) {
        HomeTestSupport.touch(launcher, action, x, y);
    }

    /** A long press on an empty page, then a tap on the desktop menu's Edit row. */
    private AlertDialog askForEditMode() throws Exception {
        HomeTestSupport.longPressMiddle(launcher);
        HomeTestSupport.tapRow(launcher, launcher.getString(R.string.edit_button_text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void unlockLetsEditModeGoOnAndScreenOffLocksAgain() throws Exception {
        HomeTestSupport.emptyPage(launcher);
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
