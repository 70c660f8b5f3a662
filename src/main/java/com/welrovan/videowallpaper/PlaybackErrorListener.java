/*
 * Media player error callback that passes every playback error to
 * VideoPreviewActivity.handlePlaybackError, then returns false so the error is not reported as
 * handled.
 */
package com.welrovan.videowallpaper;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPreviewActivity activity;

    PlaybackErrorListener(VideoPreviewActivity video) {
        this.activity = video;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.handlePlaybackError();
        return false;
    }
}
