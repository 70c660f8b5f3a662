/*
 * Seek bar listener that shows the current progress as a percentage label while the user drags;
 * the touch start and stop callbacks do nothing.
 */
package com.teltenia.launcher.theme;

import android.widget.SeekBar;
import android.widget.TextView;

class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TextView percentText;

    ScaleSeekBarListener(IconScaleClickListener iconScaleClickListener, TextView percentText) {
        this.percentText = percentText;
    }

    /**
     * Only the label changes here; the preference is written only when the dialog's confirm button
     * runs SaveScaleClickListener.
     */
    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int i, boolean b) {
        // Each progress step is half a percent, starting at 60%
        percentText.setText((60 + (i / 2)) + "%");
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }

}
