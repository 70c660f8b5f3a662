package com.welrovan.videowallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.videowallpaper.util.WallpaperSettings;
import com.teltenia.launcher.coom.R;

class PreviewReceiver extends BroadcastReceiver {
    final VideoPreviewActivity activity;

    PreviewReceiver(VideoPreviewActivity videoPreviewActivity) {
        activity = videoPreviewActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With the live wallpaper active, the preview restores its playable UI and stays open.
        // Otherwise the selection is stored under previewContext and applied, and the activity
        // finishes.
        if (WallpaperSettings.isLiveWallpaperActive(activity)) {
            if (activity.videoUrl != null) {
                VideoPreviewActivity videoPreviewActivity = activity;
                // Runs only when a URL is set; access$14800 receives that same URL.
                VideoPreviewActivity.access$14800(videoPreviewActivity, videoPreviewActivity.videoUrl);
            }
            activity.videoView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.INVISIBLE);
            activity.applyButton.setClickable(true);
            String string2 = activity.getResources().getString(R.string.set_to_wallpaper);
            activity.applyButton.setLabel(string2);
            // Both branches return; the only effect of playback is recording wasPlaying.
            if (activity.videoView.isPlaying()) {
                activity.wasPlaying = true;
                return;
            }
            return;
        }
        // Path and name are stored before applyWallpaper is called.
        WallpaperSettings.setVideoPath(activity.previewContext, activity.videoUrl);
        WallpaperSettings.setVideoName(activity.previewContext, activity.videoName);
        activity.wallpaperService.applyWallpaper(activity.previewContext);
        activity.finish();
    }
}
