/*
 * Handles taps on the preview screen's main button and picks a path by playback state. While the
 * video plays, it stores the video's path and name in WallpaperSettings. If hasWallpaperOfThisApp
 * is false it then opens the wallpaper picker; if true it broadcasts "change_video". It then shows
 * a toast and closes the activity. When the video is not playing, it opens the in-package
 * "PrimeActivity" screen if videoPrimeTag is 1 and VideoWallpaperActivity.isPrime is false, and
 * otherwise starts a download.
 */
package com.welrovan.videowallpaper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.videowallpaper.util.WallpaperSettings;
import com.teltenia.launcher.coom.R;

import ads.id.StatsReporter;

class SetWallpaperClickListener implements View.OnClickListener {
    final VideoPreviewActivity activity;

    SetWallpaperClickListener(VideoPreviewActivity video) {
        this.activity = video;
    }

    @Override
    public void onClick(View v) {
        // A playing video is treated as ready to apply; any other state sends the tap to the
        // gating or download branch.
        if (activity.videoView.isPlaying()) {
            Activity context;
            int id;
            if (!VideoPreviewActivity.hasWallpaperOfThisApp(activity)) {
                WallpaperSettings.setVideoPath(activity.activity, activity.videoPath);
                WallpaperSettings.setVideoName(activity.activity, activity.videoName);
                activity.service.openWallpaperPicker(activity.activity);

                context = activity.activity;
                id = R.string.first_set;
            } else {
                // The broadcast is sent only when hasWallpaperOfThisApp is true, and the picker is
                // not opened in this branch.
                Intent intent = new Intent("change_video");
                activity.sendBroadcast(intent);
                WallpaperSettings.setVideoPath(activity.activity, activity.videoPath);
                WallpaperSettings.setVideoName(activity.activity, activity.videoName);

                context = activity.activity;
                id = R.string.second_set;
            }
            Toast.makeText(context, id, Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            if (activity.videoPrimeTag == 1 && !VideoWallpaperActivity.isPrime) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("PrimeActivity");
                    // setPackage limits the implicit "PrimeActivity" action to this app's own
                    // components; if none matches, startActivity throws and the exception is only
                    // printed.
                    intent.setPackage(activity.activity.getPackageName());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }  else {
                // The button is made unclickable before startDownload, so further taps are ignored
                // until something makes it clickable again.
                activity.downloadButton.setClickable(false);
                activity.startDownload();
                StatsReporter.reportEvent(activity.getApplicationContext(), "video_wp_click_download");
            }
        }
    }
}
