package com.welrovan.videowallpaper;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final WallpaperSetActivity activity;

    ApplyClickListener(WallpaperSetActivity wallpaperSetActivity) {
        activity = wallpaperSetActivity;
    }

    @Override
    public void onClick(View view) {
        // deleteVideo is called before finish(), with the activity still alive.
        WallpaperSetActivity.deleteVideo(activity, activity.videoUrl);
        activity.finish();
    }
}
