package com.teltenia.launcher.util;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class WallpaperUtils {
    private static b.m.a.h_2 palette;

    /**
     * Adds each swatch's b() to a dark or a light total. Returns true unless the dark total is
     * larger, so a tie or an empty list counts as light.
     */
    public static boolean isWallpaperLight(b.m.a.h_2 wallpaperPalette) {
        int inside = 0;
        int outside = 0;
        for (b.m.a.g_2 swatch : wallpaperPalette.b()) {
            // swatches with enough contrast against white count as dark
            if (b.g.a.a_2.a(-1, b.g.a.a_2.c(swatch.c(), 255)) >= 2.0d) {
                inside += swatch.b();
            } else {
                outside += swatch.b();
            }
        }
        return !(inside > outside);
    }

    @TargetApi(24)
    public static b.m.a.h_2 getWallpaperPalette(Context context) {
        try {
            Bitmap bitmap = ((BitmapDrawable) WallpaperManager.getInstance(context).getDrawable()).getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                palette = null;
            } else {
                b.m.a.e_2 builder = b.m.a.h_2.a(bitmap);
                builder.a();
                palette = builder.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return palette;
    }
}
