package com.teltenia.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows a seek bar's progress in a text view as a percentage offset by 50. For example, progress 0
 * shows "50%" and progress 100 shows "150%".
 */
class SeekBarPercentListener implements SeekBar.OnSeekBarChangeListener {
    final TextView progressText;

    SeekBarPercentListener(DesktopPreFragment fragment, TextView textView) {
        this.progressText = textView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic changes alike, since fromUser isn't checked.
        this.progressText.setText((progress + 50) + "%");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
