package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DesktopOpacityClickListener implements View.OnClickListener {

    final DesktopPreFragment fragment;

    final Preference preference;
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback callback;

    DesktopOpacityClickListener(DesktopPreFragment desktopPreFragment, Preference scaleSeekBarPreference, Activity activity, SeekBar seekBar, ActionCallback callback) {
        this.fragment = desktopPreFragment;
        this.preference = scaleSeekBarPreference;
        this.activity = activity;
        this.seekBar = seekBar;
        this.callback = callback;
    }

    /**
     * Progress is shifted by 50. Progress 30 saves scale 0.8 and shows 80%. Only iconScalePref
     * saves a value; others just update the summary.
     */
    public void onClick(View v) {
        if (this.preference == fragment.iconScalePref) {
            LauncherPrefs.setDesktopIconScale(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0));
        }
        this.preference.setSummary((this.seekBar.getProgress() + 50) + "%");
        this.callback.onComplete();
    }
}
