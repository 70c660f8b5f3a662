/*
 * Shows a seek bar's value in a text view as progress plus 50 percent: progress 0 shows "50%" and
 * 100 shows "150%". The fragment argument is unused.
 */
package com.teltenia.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

class ScanProgressListener implements SeekBar.OnSeekBarChangeListener {
    final TextView textView;

    ScanProgressListener(SettingPreFragment fragment, TextView widgetTextView) {
        this.textView = widgetTextView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.textView.setText((progress + 50) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
