/*
 * Sends each move of the seek bar to the alarm stream volume of the AlarmsSeekBar it was built
 * with, then sets the bar back to the level the system reports.
 */
package com.teltenia.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

class AlarmSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AlarmsSeekBar alarmsSeekBar;

    AlarmSeekBarListener(AlarmsSeekBar alarmsseekbar) {
        alarmsSeekBar = alarmsseekbar;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Flags of 0 change the alarm volume without showing the system volume UI or playing a
        // sound.
        alarmsSeekBar.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
        // Reading the level back keeps the bar on the value the system holds when that differs
        // from the requested position.
        int currentVolume = alarmsSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        alarmsSeekBar.seekBar.setProgress(currentVolume);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
