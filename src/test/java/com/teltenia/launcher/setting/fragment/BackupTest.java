/*
 * Writes a backup from the settings screens and checks which files it holds. It then changes a
 * setting, restores the backup through the restore list's dialog, and reads the preferences file
 * on disk to confirm the earlier value came back.
 */
package com.teltenia.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackupTest {

    // A backup from the More page holds the app's settings file, and restoring it from the
    // restore list brings back the settings it held.
    @Test
    public void backupHoldsTheSettingsAndRestoreBringsThemBack() throws Exception {
        // The Launcher starts first, because the backup below must contain launcher.db as well as
        // the preferences file.
        GridSettingsTest.startLauncher();
        SettingsActivity settings = GridSettingsTest.openSettings();
        // The row size is 6 when the backup is taken and 4 afterwards. Finding 6 after the restore
        // shows the value came from the backup.
        LauncherPrefs.setDesktopGridRowSize(settings, 6);
        GridSettingsTest.tapRow(settings, 12);
        GridSettingsTest.tapRow(settings, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_first).performClick();
        // Exactly one backup folder must exist. list returns null when the directory is missing,
        // which would throw here.
        String[] backups = new File(LauncherFiles.getBackupDir()).list();
        assertEquals(1, backups.length);
        // packageName_preferences.xml is the file Android uses for an app's default
        // SharedPreferences.
        String prefsFile = settings.getPackageName() + "_preferences.xml";
        File backup = new File(LauncherFiles.getBackupDir(), backups[0]);
        assertTrue(Arrays.asList(backup.list()).containsAll(Arrays.asList(prefsFile, "launcher.db")));

        LauncherPrefs.setDesktopGridRowSize(settings, 4);
        GridSettingsTest.tapRow(settings, 1);
        // The restore list is the first child of the dialog's content area. Item 0 is the only
        // backup, the one just written.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_first).performClick();
        // The XML is read from the data directory rather than through LauncherPrefs. This tests
        // the restored file itself, not any value held in memory.
        String restored = new String(Files.readAllBytes(new File(settings.getDataDir(), "shared_prefs/" + prefsFile).toPath()));
        assertTrue(restored.contains("name=\"pref_desktop_grid_row_size\" value=\"6\""));
    }
}
