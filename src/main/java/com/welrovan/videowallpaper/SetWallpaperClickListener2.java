package com.welrovan.videowallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.videowallpaper.util.WallpaperSettings;
import com.teltenia.launcher.coom.R;

class SetWallpaperClickListener2 implements View.OnClickListener {
    final WallpaperSetActivity activity;

    SetWallpaperClickListener2(WallpaperSetActivity wallpaperSetActivity) {
        activity = wallpaperSetActivity;
    }

    @Override
    public void onClick(View view) {
        // When isLiveWallpaperActive is true, a "change_video" broadcast is sent and the selection is stored
        // without calling applyWallpaper. Otherwise the selection is stored first and then
        // applied. Either way the activity finishes.
        if (WallpaperSetActivity.isLiveWallpaperActive(activity)) {
            activity.sendBroadcast(new Intent("change_video"));
            WallpaperSettings.setVideoPath(activity, activity.videoUrl);
            WallpaperSettings.setVideoName(activity, activity.videoName);
            Toast.makeText(activity, R.string.second_set, Toast.LENGTH_LONG).show();
        } else {
            WallpaperSettings.setVideoPath(activity, activity.videoUrl);
            WallpaperSettings.setVideoName(activity, activity.videoName);
            activity.wallpaperService.openWallpaperPicker(activity);
            Toast.makeText(activity, R.string.first_set, Toast.LENGTH_LONG).show();
        }
        activity.finish();
    }
}
