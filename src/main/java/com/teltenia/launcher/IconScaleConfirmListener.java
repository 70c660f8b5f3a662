/*
 * Saves the icon scale chosen in the dialog. The seek bar's progress is offset by 50 to give a
 * percent, which is stored as a fraction and shown as a percent summary before the dialog closes.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/** Saves the drawer icon scale (progress plus 50, as a fraction) and shows it as the summary. */
class IconScaleConfirmListener implements View.OnClickListener {
    final DrawerPrefActivity prefActivity;
    final Preference preference;
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;

    IconScaleConfirmListener(DrawerPrefActivity prefActivity, Preference preference, Activity activity,
                             SeekBar seekBar, ActionCallback dialog) {
        this.prefActivity = prefActivity;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The bar starts at 50%, so progress 0 saves 0.5f, progress 50 saves 1.0f, and progress
        // 100 saves 1.5f.
        int percent = seekBar.getProgress() + 50;
        LauncherPrefs.setDrawerIconScale(activity, percent / 100f);
        // The summary shows the same percent that was saved, such as "100%" for a scale of 1.0f.
        CommonUtils.setPrefSummary(percent, "%", preference);
        // The dialog closes only after the value is stored, so a failure in saving leaves it open.
        dialog.dismiss();
    }
}
