package com.teltenia.launcher.theme.store.config;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen and memory figures that the theme and wallpaper stores size their images by. Filled by
 * init (the store's tab host) or loadConfig (the cropper) before a view reads them.
 */
public class ThemeConfig {

    public static int screenWidth;
    public static int screenHeight;
    /** The largest image side decoded at full size: the screen's sides. */
    public static int maxWidth;
    public static int maxHeight;
    /** Pixels of the screen. */
    public static int maxPixels;
    /** Pixels that a wallpaper may take in memory: the heap limit over four bytes a pixel, over four pages. */
    public static long memoryThreshold;
    public static float density;
    /** The density scale relative to mdpi (160 dpi). */
    public static float scale;

    public static void init(Context context) {
        loadConfig(context);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long heap = (am == null ? 16 : am.getMemoryClass()) * 1024L * 1024L;
        memoryThreshold = heap / 4 / 4;
    }

    public static void loadConfig(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        maxWidth = screenWidth;
        maxHeight = screenHeight;
        maxPixels = screenWidth * screenHeight;
        density = dm.density;
        scale = dm.densityDpi / 160f;
    }
}
