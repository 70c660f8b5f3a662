/*
 * Sends each move of the seek bar to the ring stream volume of the RingtoneSeekBar it was built
 * with, then sets the bar back to the level the system reports.
 */
package com.teltenia.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

class RingtoneSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RingtoneSeekBar ringtoneSeekBar;

    RingtoneSeekBarListener(RingtoneSeekBar ringtoneseekbar) {
        ringtoneSeekBar = ringtoneseekbar;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Flags of 0 change the ring volume without showing the system volume UI or playing a
        // sound.
        ringtoneSeekBar.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
        // Reading the level back keeps the bar on the value the system holds when that differs
        // from the requested position.
        int currentVolume = ringtoneSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        ringtoneSeekBar.seekBar.setProgress(currentVolume);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
