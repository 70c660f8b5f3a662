/*
 * Starts the system content picker for images under request code 5, so the result returns to the
 * wallpaper activity's onActivityResult.
 */
package com.teltenia.launcher;

import android.content.Intent;

/**
 * The gallery tile: opens the image picker; the picked image comes back as a new tile (code 5).
 */
class ImagePickerSource extends WallpaperPickerSource {
    @Override
    public void prepareCrop(WallpaperPickerActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The picked image's URI comes back in the result for request code 5.
        FeatureFlags.startActivitySafely(activity, intent, 5);
    }
}
