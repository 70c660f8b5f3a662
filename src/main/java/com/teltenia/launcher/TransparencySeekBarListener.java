/*
 * SeekBar listener that shows the 0..255 progress as a percentage in a TextView.
 */
package com.teltenia.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/** Shows the icon background opacity of a 0..255 bar as a percentage. */
class TransparencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextView valueText;

    TransparencySeekBarListener(DrawerPrefActivity activity, TextView valueText) {
        this.valueText = valueText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Multiplying before dividing keeps small values from rounding to 0. Examples: 128 gives
        // 12800 / 255 = 50, shown as "50%", and 255 gives "100%".
        valueText.setText((progress * 100 / 255) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
