package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DesktopSeekBarClickListener implements View.OnClickListener {

    final DesktopPreFragment fragment;

    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback callback;

    DesktopSeekBarClickListener(DesktopPreFragment desktopPreFragment, Activity activity, SeekBar seekBar, ActionCallback callback) {
        this.fragment = desktopPreFragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.callback = callback;
    }

    /**
     * No offset here. Progress 85 saves 0.85 and shows 85%.
     */
    public void onClick(View v) {
        LauncherPrefs.setDesktopTextSize(this.activity, (float) (this.seekBar.getProgress() / 100.0));
        this.fragment.textSizePref.setSummary(this.seekBar.getProgress() + "%");
        this.callback.onComplete();
    }
}
