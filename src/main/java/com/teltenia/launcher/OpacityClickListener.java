/*
 * On click, saves the seek bar's progress divided by 100 as the drawer text size, shows the
 * progress as a percentage in the preference summary, and dismisses through the given callback.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class OpacityClickListener implements View.OnClickListener {
    final DrawerPrefActivity prefActivity;

    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback widgetRefresher;

    OpacityClickListener(DrawerPrefActivity p, Activity a,
                         SeekBar s, ActionCallback refresher) {
        prefActivity = p;
        activity = a;
        seekBar = s;
        widgetRefresher = refresher;
    }

    @Override
    public void onClick(View v) {
        // Progress is read as a percentage; for example, 85 is stored as 0.85.
        LauncherPrefs
                .setDrawerTextSize(activity, (float) (seekBar.getProgress() / 100d));
        int progress = seekBar.getProgress();
        prefActivity.textSizePref.setSummary(progress + "%");
        widgetRefresher.dismiss();
    }
}
