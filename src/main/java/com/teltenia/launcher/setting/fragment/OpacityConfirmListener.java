/*
 * Applies a dialog's seek bar value as the folder text size when its confirm button is clicked. It
 * also shows the value as a percentage in the fragment's text size preference summary, then
 * dismisses the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class OpacityConfirmListener implements View.OnClickListener {
    final FolderPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;

    OpacityConfirmListener(FolderPreFragment fragment0, Activity activity0, SeekBar seekBar0,
            ActionCallback dialog0) {
        fragment = fragment0;
        activity = activity0;
        seekBar = seekBar0;
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        // Progress is stored as a fraction of 100: a progress of 85 is saved as 0.85, while the
        // summary below shows "85%".
        LauncherPrefs.setFolderTextSize(activity, (float) (seekBar.getProgress() / 100.0));
        fragment.textSizePref.setSummary(seekBar.getProgress() + "%");
        dialog.dismiss();
    }
}
