/*
 * Switches the wallpaper picker from its main view to the live wallpaper list. It hides the main
 * list and icons, scrolls back to the top, removes the first tile from the master list and shows
 * the back icon.
 */
package com.teltenia.launcher;

import android.view.View;

class WallpaperPanelHideListener implements View.OnClickListener {
    final WallpaperPickerActivity activity;

    WallpaperPanelHideListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Acts only from the main view, so one tile is removed per switch;
        // WallpaperPanelShowListener puts imagePickerTile back at index 0.
        if (this.activity.inMainView) {
            this.activity.wallpaperList.setVisibility(View.GONE);
            this.activity.applicationAndThemeIcon.setVisibility(View.GONE);
            this.activity.liveWallpaperIcon.setVisibility(View.GONE);
            this.activity.wallpaperScrollContainer.scrollTo(0, 0);
            this.activity.masterWallpaperList.removeViewAt(0);
            this.activity.backIcon.setVisibility(View.VISIBLE);
            this.activity.liveWallpaperList.setVisibility(View.VISIBLE);
            this.activity.inMainView = false;
        }
    }
}
