package com.teltenia.launcher;

import android.view.View;

class WallpaperPickerCloseListener implements View.OnClickListener {

    final WallpaperPickerActivity activity;
    WallpaperPickerCloseListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.inMainView) {
            activity.wallpaperList.setVisibility(View.GONE);
            activity.applicationAndThemeIcon.setVisibility(View.GONE);
            activity.wallpaperScrollContainer.scrollTo(0, 0);

            activity.masterWallpaperList.removeViewAt(0);
            activity.backIcon.setVisibility(View.VISIBLE);
            activity.thirdPartyWallpaperList.setVisibility(View.VISIBLE);
            activity.liveWallpaperIcon.setVisibility(View.GONE);

            activity.inMainView = false;
        }
    }
}
