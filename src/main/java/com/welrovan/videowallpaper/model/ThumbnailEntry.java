/*
 * Pairs a thumbnail bitmap with a path string; the first constructor argument is not stored, so
 * getVideoPath returns the third argument.
 */
package com.welrovan.videowallpaper.model;

import android.graphics.Bitmap;

public class ThumbnailEntry {
    private Bitmap thumbnail;
    private String videoPath;

    public ThumbnailEntry(String name, Bitmap thumbnail, String videoPath) {
        this.thumbnail = thumbnail;
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }
}
