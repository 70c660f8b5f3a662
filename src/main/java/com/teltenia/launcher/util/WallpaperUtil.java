package com.teltenia.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Wallpaper helpers: the screen size, cropping a picture to it, setting it as the wallpaper with
 * its size, and the part of the wallpaper behind one home screen page.
 */
public class WallpaperUtil {

    public static PointF getScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new PointF(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The part of the bitmap given by crop (the largest centred part of the size's shape when
     * null), scaled to the size.
     */
    public static Bitmap cropBitmapToScreen(Bitmap bitmap, PointF size, Rect crop) {
        Bitmap part = cropBitmap(bitmap, size, crop);
        return Bitmap.createScaledBitmap(part, (int) size.x, (int) size.y, true);
    }

    /**
     * The part of the bitmap given by crop, or its largest centred part of the size's shape.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, PointF size, Rect crop) {
        if (crop == null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w * size.y > h * size.x) {
                int cw = (int) (h * size.x / size.y);
                crop = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
            } else {
                int ch = (int) (w * size.y / size.x);
                crop = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
            }
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    /**
     * Sets the bitmap as the wallpaper; a failure is logged.
     */
    public static void saveWallpaperStream(Context context, Bitmap bitmap, PointF size) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the system the wallpaper's size, and keeps it in the prefs file "wallpaper_size".
     */
    public static void saveWallpaperSize(Context context, PointF size) {
        WallpaperManager.getInstance(context).suggestDesiredDimensions((int) size.x, (int) size.y);
        context.getSharedPreferences("wallpaper_size", Context.MODE_PRIVATE).edit()
                .putInt("width", (int) size.x).putInt("height", (int) size.y).apply();
    }

    /**
     * The screen-wide part of the wallpaper behind the given page of totalPages (the left part
     * when totalPages is not above 1); null without a bitmap wallpaper.
     */
    public static Bitmap getWallpaperSlice(Context context, int page, int totalPages) {
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap wallpaper = ((BitmapDrawable) drawable).getBitmap();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(wallpaper.getWidth(), metrics.widthPixels);
        int left = totalPages > 1 ? (wallpaper.getWidth() - width) * page / (totalPages - 1) : 0;
        return Bitmap.createBitmap(wallpaper, left, 0, width, wallpaper.getHeight());
    }
}
