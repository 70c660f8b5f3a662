/*
 * Broadcast receiver that RingtoneSeekBar registers for ringer-mode changes; on each broadcast it
 * reads the ring stream volume and moves the bar to it.
 */
package com.teltenia.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class RingerModeReceiver extends BroadcastReceiver {
    final RingtoneSeekBar ringtoneSeekBar;

    RingerModeReceiver(RingtoneSeekBar ringtoneseekbar) {
        super();
        ringtoneSeekBar = ringtoneseekbar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and the bar is left as it was.
        if (intent == null) {
            return;
        }

        int mRingerMode = ringtoneSeekBar.audioManager.getRingerMode();
        // Only these three ringer modes lead to a refresh; any other value returned by
        // getRingerMode leaves the bar unchanged.
        if (mRingerMode == AudioManager.RINGER_MODE_VIBRATE || mRingerMode == AudioManager.RINGER_MODE_SILENT
                || mRingerMode == AudioManager.RINGER_MODE_NORMAL)  {
            int mCurrentRingValue = ringtoneSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
            ringtoneSeekBar.seekBar.setProgress(mCurrentRingValue);
        }
    }
}
