/*
 * Seek bar listener that writes each progress change into a text view as a percentage; touch start
 * and stop need no action.
 */
package com.teltenia.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

class BrightnessPercentListener implements SeekBar.OnSeekBarChangeListener {
    final TextView percentText;

    BrightnessPercentListener(DrawerPreFragment fragment, TextView textView) {
        percentText = textView;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This is the same formula as the confirm button's summary, so the live label matches the
        // saved summary; for example, 64 shows 6400 / 255 = 25%.
        percentText.setText(((progress * 100) / 255) + "%");
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
