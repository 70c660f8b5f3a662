/*
 * Click handler that finishes the given WallpaperSetActivity when its view is clicked, doing no
 * other work.
 */
package com.welrovan.videowallpaper;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WallpaperSetActivity activity;

    CloseClickListener(WallpaperSetActivity wallpaperSetActivity) {
        activity = wallpaperSetActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
