/*
 * SeekBar listener that writes the bar's progress as a percentage into a TextView.
 */
package com.teltenia.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/** Shows the text size: progress is the percentage. */
class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextView valueText;

    /**
     * The activity argument is not kept. Only the label is stored.
     */
    TextSizeSeekBarListener(DrawerPrefActivity activity, TextView valueText) {
        this.valueText = valueText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 120 shows "120%". fromUser is ignored, so programmatic changes update
        // the label too.
        valueText.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
