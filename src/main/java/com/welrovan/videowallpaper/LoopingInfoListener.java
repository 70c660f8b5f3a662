/*
 * Media player info callback that turns looping on for the player at every info event, and reports
 * only the video-rendering-start event as handled.
 */
package com.welrovan.videowallpaper;

import android.media.MediaPlayer;

class LoopingInfoListener implements MediaPlayer.OnInfoListener {
    /**
     * The listener argument is not stored or used.
     */
    LoopingInfoListener(PreviewPreparedListener listener) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mp.setLooping(true);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            return true;
        }
        return false;
    }
}
