/*
 * Resets the wallpaper crop activity's crop offset to (0, 0) whenever it runs.
 */
package com.teltenia.launcher;

class WallpaperCropRunnable implements Runnable {
    final WallpaperCropActivity activity;

    WallpaperCropRunnable(WallpaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.setCropOffset(0, 0);
    }
}
