/*
 * Info callback that turns looping on at every info event, and returns true only when the info
 * code equals 3.
 */
package com.welrovan.videowallpaper;

import android.media.MediaPlayer;

class LoopInfoListener implements MediaPlayer.OnInfoListener {

    LoopInfoListener(WallpaperPreparedListener wallpaperPreparedListener) {
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        mediaPlayer.setLooping(true);
        if (i == 3) {
            return true;
        }
        return false;
    }
}
