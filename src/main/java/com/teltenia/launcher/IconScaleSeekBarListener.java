/*
 * Shows the seek bar's live value as a percent using the same offset of 50 that the confirm
 * listener saves with, so both must change together.
 */
package com.teltenia.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/** Shows the icon scale: progress 0 reads 50%. */
class IconScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextView valueText;

    IconScaleSeekBarListener(DrawerPrefActivity activity, TextView valueText) {
        this.valueText = valueText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 25 shows "75%". This runs for changes from code as well as from the user, so
        // setting the bar's initial progress also fills in the label.
        valueText.setText((progress + 50) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
