/*
 * Static display density, written by KKLiveWallpaper and read by WallpaperAdapter.
 */
package com.teltenia.wallpaper;

public class ScreenDensity {

    public static float density;

    public ScreenDensity() {
        super();
    }
}
