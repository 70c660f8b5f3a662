/*
 * Confirm handler that turns the seek bar position back into a scale fraction, commits it to
 * shared preferences and shows the percentage as the preference summary.
 */
package com.teltenia.launcher.theme;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;

class SaveScaleClickListener implements DialogInterface.OnClickListener {

    final IconScaleClickListener owner;
    final SharedPreferences preferences;
    final SeekBar bar;

    SaveScaleClickListener(IconScaleClickListener owner, SharedPreferences preferences, SeekBar bar) {
        this.owner = owner;
        this.preferences = preferences;
        this.bar = bar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Integer division merges pairs of steps: progress 50 and 51 both give 60 + 25 = 85,
        // stored as 0.85.
        preferences.edit().putFloat("pref_color_app_icon_scale", (float) ((60 + (bar.getProgress() / 2)) / 100.0)).commit();
        owner.preference.setSummary(60 + (bar.getProgress() / 2) + "%");
    }

}
