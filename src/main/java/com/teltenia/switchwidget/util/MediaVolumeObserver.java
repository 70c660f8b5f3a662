/*
 * Content observer that keeps the media seek bar in step with the system: on each change it reads
 * the music stream volume and sets it as the bar's progress, running on the Handler given to the
 * constructor.
 */
package com.teltenia.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class MediaVolumeObserver extends ContentObserver {
    final MediaSeekBar mediaSeekBarView;

    MediaVolumeObserver(MediaSeekBar mediaseekbar, Handler handler) {
        super(handler);
        mediaSeekBarView = mediaseekbar;
    }

    @Override
    public void onChange(boolean selfChange) {
        int mCurrentMediaValue = mediaSeekBarView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mediaSeekBarView.seekBar.setProgress(mCurrentMediaValue);
    }
}
