/*
 * Confirm button listener for the transparency dialog. It saves the value, updates the preference
 * summary, then closes the dialog.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/** Stores the complement of the bar's progress as the icon background transparency. */
class TransparencyConfirmListener implements View.OnClickListener {
    final DrawerPrefActivity prefActivity;
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;

    TransparencyConfirmListener(DrawerPrefActivity prefActivity, Activity activity, SeekBar seekBar,
                                ActionCallback dialog) {
        this.prefActivity = prefActivity;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Example: progress 200 stores 255 - 200 = 55.
        LauncherPrefs.setIconBgTransparent(activity, 255 - seekBar.getProgress());
        // The summary shows the progress itself, not the stored value. Integer division truncates,
        // so 200 * 100 / 255 gives "78%".
        prefActivity.transparentPref.setSummary(seekBar.getProgress() * 100 / 255 + "%");
        // Dismissed last, after the value is saved.
        dialog.dismiss();
    }
}
