/*
 * Backup agent that registers no helpers, so nothing is backed up.
 */
package com.teltenia.launcher;

import android.app.backup.BackupAgentHelper;

public class LauncherBackupAgentHelper extends BackupAgentHelper {

    @Override
    public void onCreate() {
        // Nothing to do
    }
}
