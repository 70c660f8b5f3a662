/*
 * Click listener that hands its fixed URI to the crop activity's setWallpaperUri, with null and
 * true as the other arguments on each click.
 */
package com.teltenia.launcher;

import android.net.Uri;
import android.view.View;

class WallpaperUriClickListener implements View.OnClickListener {
    final WallpaperCropActivity activity;
    final Uri uri;

    WallpaperUriClickListener(WallpaperCropActivity cropActivity, Uri uri2) {
        activity = cropActivity;
        uri = uri2;
    }

    @Override
    public void onClick(View view) {
        activity.setWallpaperUri(uri, null, true);
    }
}
