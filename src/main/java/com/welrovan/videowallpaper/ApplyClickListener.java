package com.welrovan.videowallpaper;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final WallpaperSetActivity activity;

    ApplyClickListener(WallpaperSetActivity wallpaperSetActivity) {
        activity = wallpaperSetActivity;
    }

    @Override
    public void onClick(View view) {
        // access$13100 is called before finish(), with the activity still alive.
        WallpaperSetActivity.access$13100(activity, activity.videoUrl);
        activity.finish();
    }
}
