/*
 * Content observer that keeps the alarm seek bar in step with the system: on each change it reads
 * the alarm stream volume and sets it as the bar's progress, running on the Handler given to the
 * constructor.
 */
package com.teltenia.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class AlarmVolumeObserver extends ContentObserver {
    final AlarmsSeekBar alarmsSeekBar;

    AlarmVolumeObserver(AlarmsSeekBar alarmsseekbar, Handler handler) {
        super(handler);
        alarmsSeekBar = alarmsseekbar;
    }

    @Override
    public void onChange(boolean selfChange) {
        int mCurrentAlarmValue = alarmsSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        alarmsSeekBar.seekBar.setProgress(mCurrentAlarmValue);
    }
}
