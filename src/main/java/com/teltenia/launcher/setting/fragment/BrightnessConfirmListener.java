/*
 * Confirm button of a seek bar dialog: it stores the inverted progress as the icon background
 * transparency, shows the progress as a percentage in the preference summary, and dismisses the
 * dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class BrightnessConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;

    BrightnessConfirmListener(DrawerPreFragment preFragment, Activity activity, SeekBar seekBar, ActionCallback actionCallback) {
        fragment = preFragment;
        this.activity = activity;
        this.seekBar = seekBar;
        dialog = actionCallback;
    }

    public void onClick(View v) {
        // The stored value is 255 minus the progress, so a progress of 255 saves 0 and a progress
        // of 0 saves 255.
        LauncherPrefs.setIconBgTransparent(activity, 255 - seekBar.getProgress());
        // The summary uses integer division, so a progress of 128 gives 12800 / 255 = 50%.
        fragment.iconBgTransparentPref.setSummary(((seekBar.getProgress() * 100) / 255) + "%");
        dialog.dismiss();
    }
}
