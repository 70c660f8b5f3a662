/*
 * Sends each move of the seek bar to the music stream volume of the MediaSeekBar it was built
 * with, then sets the bar back to the level the system reports.
 */
package com.teltenia.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaSeekBar mediaSeekBarView;

    MediaSeekBarListener(MediaSeekBar mediaseekbar) {
        mediaSeekBarView = mediaseekbar;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Flags of 0 change the music volume without showing the system volume UI or playing a
        // sound.
        mediaSeekBarView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        // Reading the level back keeps the bar on the value the system holds when that differs
        // from the requested position.
        int currentVolume = mediaSeekBarView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mediaSeekBarView.seekBar.setProgress(currentVolume);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
