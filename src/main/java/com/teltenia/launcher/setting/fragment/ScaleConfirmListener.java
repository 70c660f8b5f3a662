/*
 * Saves the dock icon size chosen on the dialog's bar, updates the DockPreFragment summary to
 * match, and closes the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Confirm of the dock icon size dialog: the bar is offset by 50, so position 40 stores 0.9.
 */
class ScaleConfirmListener implements View.OnClickListener {
    final DockPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;

    ScaleConfirmListener(DockPreFragment fragment, Activity activity, SeekBar seekBar, ActionCallback dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Example: progress 75 gives (50 + 75) / 100.0 = 1.25.
        LauncherPrefs.setDockIconSize(activity, (float) ((50 + seekBar.getProgress()) / 100.0));
        // The summary shows the same sum as a percent, so progress 75 reads "125%".
        fragment.iconSizePref.setSummary((50 + seekBar.getProgress()) + "%");
        // The dialog is dismissed only after the value is stored.
        dialog.dismiss();
    }
}
