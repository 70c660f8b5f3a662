/*
 * Confirms the theme icon scale dialog: it stores (50 + progress) / 100 as the icon scale, so
 * progress 50 stores 1.0, writes "100%" into the fragment's icon scale summary, then dismisses the
 * dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ScaleConfirmClickListener implements View.OnClickListener {
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;
    final ThemePreFragment fragment;

    ScaleConfirmClickListener(ThemePreFragment fragment, Activity activity, SeekBar seekBar, ActionCallback dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dividing by 100.0 keeps the fractional part before the float cast.
        LauncherPrefs.setIconScale(activity, (float) ((50 + seekBar.getProgress()) / 100.0));
        fragment.iconScalePref.setSummary((50 + seekBar.getProgress()) + "%");
        dialog.dismiss();
    }
}
