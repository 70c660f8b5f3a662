package com.teltenia.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * The desktop lock: while the lock setting is on, edits ask first. Unlocking holds until the
 * next screen-off, when ScreenStateReceiver clears it.
 */
public class DesktopLockUtil {

    public static void showDesktopLockDialog(Activity activity, Runnable onUnlocked) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.desktop_locked_title)
                .setMessage(R.string.desktop_locked_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.desktop_unlock, new UnlockClickListener(activity, onUnlocked))
                .show();
        // The dialog holds the edit that asked; the launcher's slot is free for the next request.
        if (activity instanceof Launcher) {
            ((Launcher) activity).unlockCallback = null;
        }
    }

    static class UnlockClickListener implements DialogInterface.OnClickListener {
        final Activity activity;
        final Runnable onUnlocked;

        UnlockClickListener(Activity activity, Runnable onUnlocked) {
            this.activity = activity;
            this.onUnlocked = onUnlocked;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LauncherPrefs.setDesktopUnlocked(activity, true);
            if (onUnlocked != null) {
                onUnlocked.run();
            }
        }
    }
}
