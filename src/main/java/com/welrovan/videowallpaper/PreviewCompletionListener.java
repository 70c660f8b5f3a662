package com.welrovan.videowallpaper;

import android.media.MediaPlayer;

class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreviewActivity activity;

    PreviewCompletionListener(VideoPreviewActivity videoPreviewActivity) {
        activity = videoPreviewActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // reset() returns the player to the Idle state, so it needs a new data source and
            // prepare before it can play again. The display is detached first and the view's
            // holder reattached afterwards.
            mediaPlayer.setDisplay(null);
            mediaPlayer.reset();
            mediaPlayer.setDisplay(activity.videoView.getHolder());
        }
    }
}
