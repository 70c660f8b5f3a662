/*
 * Confirms the drawer text size dialog by storing progress / 100 as the text size and showing the
 * raw progress as a percentage summary before dismissing.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ScaleConfirmListener2 implements View.OnClickListener {
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;
    final DrawerPreFragment fragment;

    ScaleConfirmListener2(DrawerPreFragment fragment, Activity activity, SeekBar seekBar, ActionCallback dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // There is no 50 offset here: progress 80 stores 0.8 and shows "80%", and progress 0
        // stores 0.
        LauncherPrefs.setDrawerTextSize(activity, (float) (this.seekBar.getProgress() / 100.0));
        fragment.textSizePref.setSummary(seekBar.getProgress() + "%");
        dialog.dismiss();
    }
}
