/*
 * Returns the wallpaper picker to its main view. It hides the back icon and the secondary lists,
 * puts imagePickerTile back at the front of the master list, and shows the main list and icons.
 */
package com.teltenia.launcher;

import android.view.View;

class WallpaperPanelShowListener implements View.OnClickListener {
    final WallpaperPickerActivity activity;

    WallpaperPanelShowListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.backIcon.setVisibility(View.GONE);
        this.activity.liveWallpaperList.setVisibility(View.GONE);
        this.activity.thirdPartyWallpaperList.setVisibility(View.GONE);
        // Restores the tile that the hide listener removed from index 0.
        this.activity.masterWallpaperList.addView(this.activity.imagePickerTile, 0);
        this.activity.wallpaperList.setVisibility(View.VISIBLE);
        this.activity.applicationAndThemeIcon.setVisibility(View.VISIBLE);
        this.activity.liveWallpaperIcon.setVisibility(View.VISIBLE);
        this.activity.inMainView = true;
    }
}
