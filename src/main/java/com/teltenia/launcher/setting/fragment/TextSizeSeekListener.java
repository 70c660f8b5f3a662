/*
 * Keeps a text size dialog's label showing the seek bar's current value as a percent.
 */
package com.teltenia.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The text size dialogs' label: the bar's position is the percent itself (0 to 150).
 */
class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView textView;

    /**
     * The fragment argument is not kept; only the label is.
     */
    TextSizeSeekListener(SettingPreFragment fragment, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a progress set from code also updates the label. For example,
        // progress 120 shows "120%".
        textView.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
