package com.teltenia.launcher.util;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class WallpaperUtils {
    private static androidx.palette.graphics.Palette palette;

    /**
     * Adds each swatch's population to a dark or a light total. Returns true unless the dark total is
     * larger, so a tie or an empty list counts as light.
     */
    public static boolean isWallpaperLight(androidx.palette.graphics.Palette wallpaperPalette) {
        int inside = 0;
        int outside = 0;
        for (androidx.palette.graphics.Palette.Swatch swatch : wallpaperPalette.getSwatches()) {
            // swatches with enough contrast against white count as dark
            if (androidx.core.graphics.ColorUtils.calculateContrast(-1, androidx.core.graphics.ColorUtils.setAlphaComponent(swatch.getRgb(), 255)) >= 2.0d) {
                inside += swatch.getPopulation();
            } else {
                outside += swatch.getPopulation();
            }
        }
        return !(inside > outside);
    }

    @TargetApi(24)
    public static androidx.palette.graphics.Palette getWallpaperPalette(Context context) {
        try {
            Bitmap bitmap = ((BitmapDrawable) WallpaperManager.getInstance(context).getDrawable()).getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                palette = null;
            } else {
                androidx.palette.graphics.Palette.Builder builder = androidx.palette.graphics.Palette.from(bitmap);
                builder.clearFilters();
                palette = builder.generate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return palette;
    }
}
