/*
 * Ties a drawable resource to the picker's steps: prepareCrop passes it to setWallpaperResource,
 * applyWallpaper passes it to cropAndSetWallpaper, and supportsCrop always returns true.
 */
package com.teltenia.launcher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * A wallpaper shipped as a drawable (the system default, the extras, the bundled set).
 */
class ResourceWallpaperSource extends WallpaperPickerSource {
    final Resources resources;
    final int resId;

    ResourceWallpaperSource(Resources resources, int resId, Drawable thumbnail) {
        this.resources = resources;
        this.resId = resId;
        // thumbnail is a field of WallpaperPickerSource.
        this.thumbnail = thumbnail;
    }

    @Override
    public void prepareCrop(WallpaperPickerActivity activity) {
        activity.setWallpaperResource(resources, resId, null, true);
    }

    @Override
    public void applyWallpaper(WallpaperPickerActivity activity) {
        activity.cropAndSetWallpaper(null, resources, resId);
    }

    @Override
    public boolean supportsCrop() {
        return true;
    }
}
