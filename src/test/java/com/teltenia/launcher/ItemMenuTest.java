/*
 * Exercises the item menu opened on a desktop icon, and the desktop menu opened by a long press or
 * the menu key. Each row is checked by what it starts or changes. Most steps open a menu, settle,
 * tap a row through the drag layer and read the next activity started on the launcher. A menu
 * counts as closed when the launcher has no top floating view.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static com.teltenia.launcher.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.views.OptionsPopupView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The item menu and the desktop menu: each row does its act on the item pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ItemMenuTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        launcher = HomeTestSupport.start().get();
    }



    private void touch(int action, float x, float y) {
        HomeTestSupport.touch(launcher, action, x, y);
    }

    private void tap(String text) throws Exception {
        HomeTestSupport.tapRow(launcher, text);
    }

    /**
     * Opens the item menu on the labelled icon, taps the row with the given text, and returns the
     * activity that tap started, or null if it started none.
     */
    private Intent menuRow(String label, String row) throws Exception {
        launcher.showItemMenu(find(launcher.getWorkspace(), label));
        settle();
        tap(row);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void itemMenuRowsActOnThePressedApp() throws Exception {
        Intent info = menuRow("Settings", "App info");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.fromParts("package", "com.android.settings", null), info.getData());
        // The menu closes once a row has acted.
        assertNull(AbstractFloatingView.getTopView(launcher));

        Intent uninstall = menuRow("Settings", "Uninstall");
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.android.settings", uninstall.getDataString());

        // share hands the package file through the launcher's file provider
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.apk");
        new FileOutputStream(apk).close();
        PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.android.settings", 0);
        // The package's source is pointed at that file and the package reinstalled, so share finds
        // a real file at that path.
        pi.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        Intent chooser = menuRow("Settings", "Share");
        // Share starts a chooser, and the wrapped send intent carries the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.teltenia.launcher.coom.fileProvider", stream.getAuthority());

        // a press outside closes the menu; remove takes the icon off the desktop and out of the DB
        launcher.showItemMenu(find(launcher.getWorkspace(), "Gallery"));
        settle();
        // A press and lift at (5, 5), near the top-left corner and away from the menu.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertNull(AbstractFloatingView.getTopView(launcher));
        // Taken before removal, because its title and intent are needed for the database check
        // after the view is gone.
        ShortcutInfo gallery = (ShortcutInfo) find(launcher.getWorkspace(), "Gallery").getTag();
        menuRow("Gallery", "Remove");
        assertNull(find(launcher.getWorkspace(), "Gallery"));
        // Checks the database as well as the view, by the item's title and intent.
        assertFalse(LauncherModel.shortcutExists(launcher, gallery.title.toString(), gallery.intent));
    }

    @Test
    public void longPressOnEmptyDesktopAndMenuKeyOpenTheDesktopMenu() throws Exception {
        // An empty page, so the long press lands on bare desktop rather than on an icon.
        HomeTestSupport.emptyPage(launcher);
        HomeTestSupport.longPressMiddle(launcher);
        assertTrue(AbstractFloatingView.getTopView(launcher) instanceof OptionsPopupView);
        // The desktop menu's settings row.
        tap(launcher.getString(com.teltenia.launcher.coom.R.string.settings_button_text));
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(AbstractFloatingView.getTopView(launcher));

        // A full down and up of the menu key.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(AbstractFloatingView.getTopView(launcher) instanceof OptionsPopupView);
    }

    // Back closes an open menu; so does the system's close-dialogs broadcast, which the launcher
    // takes without sending another.
    @Test
    public void backAndTheCloseDialogsBroadcastCloseTheMenus() throws Exception {
        launcher.showItemMenu(find(launcher.getWorkspace(), "Settings"));
        settle();
        launcher.onBackPressed();
        assertNull(AbstractFloatingView.getTopView(launcher));

        HomeTestSupport.emptyPage(launcher);
        HomeTestSupport.longPressMiddle(launcher);
        launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Five queued main-looper tasks are run one at a time, so the broadcast reaches the
        // launcher.
        for (int i = 0; i < 5; i++) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertNull(AbstractFloatingView.getTopView(launcher));
        // The test's own broadcast is counted too, so exactly 1 means the launcher sent none in
        // reply.
        int sent = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent += Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) ? 1 : 0;
        }
        assertEquals(1, sent);
    }
}
