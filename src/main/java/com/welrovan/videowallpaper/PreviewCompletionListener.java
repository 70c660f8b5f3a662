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
            // seekTo(0) keeps the player prepared, so the preview starts again from the
            // beginning and loops. The display is detached first and the view's
            // holder reattached afterwards.
            mediaPlayer.setDisplay(null);
            mediaPlayer.seekTo(0);
            mediaPlayer.setDisplay(activity.videoView.getHolder());
            mediaPlayer.start();
        }
    }
}
