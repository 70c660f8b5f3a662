/*
 * Base for a picker tile whose hooks are all empty, so each kind of tile overrides only the steps
 * it needs.
 */
package com.teltenia.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One tile of the wallpaper picker: previewView is its tile; prepareCrop runs when the tile is
 * picked, applyWallpaper when the user sets it, onDetach when the tile is deleted.
 */
public abstract class WallpaperPickerSource {
    public View previewView;
    Drawable thumbnail;

    public void prepareCrop(WallpaperPickerActivity activity) {
    }

    public void applyWallpaper(WallpaperPickerActivity activity) {
    }

    public void onDetach(WallpaperPickerActivity activity) {
    }

    /**
     * False by default; WallpaperUriSource and its subclasses return true.
     */
    public boolean supportsCrop() {
        return false;
    }
}
