/*
 * Content observer that RingtoneSeekBar registers on the ring volume setting. On each change it
 * reads the ring stream volume and sets it as the bar's progress, running on the Handler given to
 * the constructor.
 */
package com.teltenia.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class RingtoneVolumeObserver extends ContentObserver {
    final RingtoneSeekBar ringtoneSeekBar;

    RingtoneVolumeObserver(RingtoneSeekBar ringtoneseekbar, Handler handler) {
        super(handler);
        ringtoneSeekBar = ringtoneseekbar;
    }

    @Override
    public void onChange(boolean selfChange) {
        int mCurrentRingValue = ringtoneSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        ringtoneSeekBar.seekBar.setProgress(mCurrentRingValue);
    }
}
