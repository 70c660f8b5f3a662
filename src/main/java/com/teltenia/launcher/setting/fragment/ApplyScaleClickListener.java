/*
 * Built for each dialog with the seek bar, the preference whose summary shows the scale, and the
 * dialog to close. onClick stores the scale, updates the summary and dismisses.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Confirm of the folder icon scale dialog: the bar is offset by 50, so progress 30 stores 0.8 and
 * shows "80%".
 */
class ApplyScaleClickListener implements View.OnClickListener {
    final Activity activity;
    final SeekBar seekBar;
    final Preference preference;
    final ActionCallback dialog;

    ApplyScaleClickListener(FolderPreFragment fragment, Activity activity, SeekBar seekBar, Preference preference,
                            ActionCallback dialog) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Progress 0 stores 0.5, the smallest scale this can produce.
        int percent = 50 + seekBar.getProgress();
        LauncherPrefs.setFolderIconScale(activity, percent / 100.0f);
        preference.setSummary(percent + "%");
        dialog.dismiss();
    }
}
