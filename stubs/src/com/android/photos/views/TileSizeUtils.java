// Stand-in for the AOSP photo viewer's TileSizeUtils: larger tiles on larger screens.
package com.android.photos.views;

import android.content.Context;
import android.util.DisplayMetrics;

public final class TileSizeUtils {
    private TileSizeUtils() {
    }

    public static int getTileSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) > 2048 ? 512 : 256;
    }
}
