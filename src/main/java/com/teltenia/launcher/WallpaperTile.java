/*
 * Picker tile for a live wallpaper: choosing it sends the live-wallpaper change intent for the
 * tile's component, with request code 7, instead of loading an image to crop.
 */
package com.teltenia.launcher;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * A live wallpaper: picking it opens the system's live wallpaper preview (code 7).
 */
class WallpaperTile extends WallpaperPickerSource {
    final WallpaperInfo info;
    final Intent intent;

    WallpaperTile(Drawable thumbnail, WallpaperInfo info, Intent intent) {
        this.thumbnail = thumbnail;
        this.info = info;
        this.intent = intent;
    }

    @Override
    public void prepareCrop(WallpaperPickerActivity activity) {
        Intent preview = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        preview.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, intent.getComponent());
        // Called before the preview starts, while the old wallpaper is still the one set.
        activity.loadCurrentWallpaperInfo();
        FeatureFlags.startActivitySafely(activity, preview, 7);
    }
}
