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
        // Otherwise the selection is stored under the activity and applied, and the activity
        // finishes.
        if (WallpaperSettings.isLiveWallpaperActive(activity)) {
            if (activity.videoUrl != null) {
                VideoPreviewActivity videoPreviewActivity = activity;
                // Runs only when a URL is set; startPreview receives that same URL.
                VideoPreviewActivity.startPreview(videoPreviewActivity, videoPreviewActivity.videoUrl);
            }
            activity.videoView.setVisibility(View.VISIBLE);
            activity.thumbnail.setVisibility(View.INVISIBLE);
            activity.downloadButton.setClickable(true);
            String string2 = activity.getResources().getString(R.string.set_to_wallpaper);
            activity.downloadButton.setCurrentText(string2);
            // Both branches return; the only effect of playback is recording resumePlayback.
            if (activity.videoView.isPlaying()) {
                activity.resumePlayback = true;
                return;
            }
            return;
        }
        // The downloaded file and the name are stored before applyWallpaper is called.
        WallpaperSettings.setVideoPath(activity.activity, activity.videoPath);
        WallpaperSettings.setVideoName(activity.activity, activity.videoName);
        activity.service.openWallpaperPicker(activity.activity);
        activity.finish();
    }
}
