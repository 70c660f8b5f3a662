/*
 * Picker tile backed by a uri: picking it loads the image into the crop view, and applying it
 * crops and sets it.
 */
package com.teltenia.launcher;

import android.net.Uri;

/**
 * An image the user picked; deleting its tile forgets it.
 */
class WallpaperUriSource extends WallpaperPickerSource {
    final Uri uri;

    WallpaperUriSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void prepareCrop(WallpaperPickerActivity activity) {
        activity.setWallpaperUri(uri, null, true);
    }

    @Override
    public void applyWallpaper(WallpaperPickerActivity activity) {
        // Null resources and id 0 make cropAndSetWallpaper take its uri branch.
        activity.cropAndSetWallpaper(uri, null, 0);
    }

    @Override
    public void onDetach(WallpaperPickerActivity activity) {
        activity.tileUris.remove(uri);
    }

    @Override
    public boolean supportsCrop() {
        return true;
    }
}
