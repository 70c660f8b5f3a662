/*
 * Reads the current wallpaper's palette through the receiver's launcher and saves in LauncherPrefs
 * whether WallpaperUtils judges it light.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.WallpaperUtils;

/**
 * Runs off the main thread after the wallpaper changed: whether the new wallpaper is light is
 * read from its colours and stored for the views that follow it.
 */
class ResetDesktopWallpaperRunnable implements Runnable {
    final LauncherActionReceiver receiver;

    ResetDesktopWallpaperRunnable(LauncherActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // getWallpaperPalette can return null; the next check covers that case.
        androidx.palette.graphics.Palette palette = WallpaperUtils.getWallpaperPalette(receiver.launcher);
        // Without wallpaper colours the stored value stays.
        if (palette != null) {
            LauncherPrefs.setWallpaperIsLight(receiver.launcher, WallpaperUtils.isWallpaperLight(palette));
        }
    }
}
