/*
 * When the preview player is prepared, mutes both channels and installs a LoopingInfoListener
 * built around this listener for later info events.
 */
package com.welrovan.videowallpaper;

import android.media.MediaPlayer;

class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {

    PreviewPreparedListener(VideoPreviewActivity videoPreviewActivity) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setOnInfoListener(new LoopingInfoListener(this));
    }
}
