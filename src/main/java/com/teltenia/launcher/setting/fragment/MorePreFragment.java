/*
 * onCreate inflates the more page, attaches a click listener to each action preference by key, and
 * sets a change listener on the battery lock switch. The dialogs are built here, and separate
 * listener classes handle their buttons. showBackupDialog and showRestoreDefaultDialog use
 * CommonUtils.setTwoButtons. showRestoreDialog lists the backup folder itself and stores the
 * sorted names in backupFiles before the list appears, so a list position and an index into
 * backupFiles name the same backup.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.launcher.util.CommonUtils;

import com.battery.battery.BatteryPrefs;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The "more" page: back up and restore the launcher's data, reset the desktop settings, restart,
 * exit, and the battery lock screen.
 */
public class MorePreFragment extends SettingPreFragment {
    /** Names of the backups under the backup folder, in the order the restore list shows them. */
    String[] backupFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_more);
        // setClick skips keys missing from the XML, so dropping an entry there causes no crash.
        setClick("pref_more_backup", new MoreClearClickListener(this));
        setClick("pref_more_restore", new MoreActivityClickListener(this));
        setClick("pref_more_reset", new MoreActionClickListener(this));
        setClick("pref_more_restart", new RestartLauncherClickListener(this));
        setClick("pref_more_exit", new ExitLauncherClickListener(this));
        Preference battery = findPreference("pref_more_battery_lock_screen");
        if (battery != null) {
            // Seeds the switch from BatteryPrefs' charging lock state.
            battery.setDefaultValue(BatteryPrefs.isChargingLockEnabled(mContext));
            battery.setOnPreferenceChangeListener(new MoreBatteryChangeListener(this));
        }
    }

    private void setClick(String key, Preference.OnPreferenceClickListener listener) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceClickListener(listener);
        }
    }

    /** Asks for a backup name (today's date to start with) and saves the data under it. */
    static void showBackupDialog(Activity activity) {
        EditText name = new EditText(activity);
        name.setSingleLine(true);
        // The pattern gives a 15-character name: eight date digits, an underscore and six time
        // digits. Locale.US keeps the digits ASCII, and names of this form sort in time order.
        name.setText(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()));
        ActionCallback dialog = new ActionCallback(activity);
        dialog.setTitle(R.string.pref_more_backup_title);
        dialog.setView(name);
        // SaveFileClickListener gets the EditText itself, not its text, so edits made before
        // Confirm reach it; Cancel gets no listener.
        CommonUtils.setTwoButtons(dialog, R.string.confirm, new SaveFileClickListener(name, activity, dialog),
                R.string.cancel, null);
    }

    /** Lists the backups; a tap asks to restore that one. */
    void showRestoreDialog(Activity activity) {
        // File.list returns null when the folder doesn't exist or can't be read; both null and
        // empty end with the toast.
        String[] names = new File(LauncherFiles.getBackupDir()).list();
        if (names == null || names.length == 0) {
            Toast.makeText(activity, R.string.pref_more_no_backup, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sorted as strings, so default-named backups come oldest first.
        Arrays.sort(names);
        // Same array and order as the adapter's, so a tapped position indexes the right name.
        backupFiles = names;
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new MoreRestoreItemClickListener(this));
        ActionCallback dialog = new ActionCallback(activity);
        dialog.setTitle(R.string.pref_more_restore_title);
        dialog.setView(list);
        // Cancel is the only button; a backup is chosen by tapping its row.
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /** Asks before the desktop settings go back to their defaults. */
    void showRestoreDefaultDialog() {
        ActionCallback dialog = new ActionCallback(getActivity());
        dialog.setTitle(R.string.pref_more_reset_title);
        dialog.setMessage(R.string.pref_more_reset_message);
        // Confirm goes to MoreConfirmClickListener with this fragment and the dialog; Cancel gets
        // no listener.
        CommonUtils.setTwoButtons(dialog, R.string.confirm, new MoreConfirmClickListener(this, dialog),
                R.string.cancel, null);
    }
}
