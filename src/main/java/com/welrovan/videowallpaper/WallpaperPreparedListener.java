/*
 * When the player is prepared, mutes both channels and installs a LoopInfoListener, which switches
 * looping on as info events arrive.
 */
package com.welrovan.videowallpaper;

import android.media.MediaPlayer;

class WallpaperPreparedListener implements MediaPlayer.OnPreparedListener {

    WallpaperPreparedListener(WallpaperSetActivity wallpaperSetActivity) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setOnInfoListener(new LoopInfoListener(this));
    }
}
