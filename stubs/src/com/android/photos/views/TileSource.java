// Stand-in for the AOSP photo viewer's TileSource: an image served as square tiles, each decoded
// on demand at a sampling level (level n covers tileSize << n image pixels), with an optional
// preview of the whole image.
package com.android.photos.views;

import android.graphics.Bitmap;

import app.lib.media.preview.PreviewSource;

public interface TileSource {
    int getTileSize();

    int getWidth();

    int getHeight();

    /** The rotation, in degrees, that the image is shown at. */
    int getLevel();

    PreviewSource getPreview();

    Bitmap decodeTile(int level, int x, int y, Bitmap reuse);

    void recycle();
}
