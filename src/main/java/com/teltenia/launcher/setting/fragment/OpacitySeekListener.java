/*
 * Shows a seek bar's position in a text view as a percentage offset by 50: progress 0 shows "50%"
 * and 30 shows "80%". The fragment argument is not stored.
 */
package com.teltenia.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView textView;

    OpacitySeekListener(DrawerPreFragment drawerPreFragment, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.textView.setText((50 + progress) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
