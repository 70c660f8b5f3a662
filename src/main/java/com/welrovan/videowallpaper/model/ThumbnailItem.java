/*
 * Mutable holder for one cell of the local wallpaper grid: a thumbnail bitmap, a name and a video
 * path. LocalVideoLoadTask fills it, the list of them goes to the local adapter, and
 * WallpaperItemClickListener reads its name and path.
 */
package com.welrovan.videowallpaper.model;

import android.graphics.Bitmap;

public class ThumbnailItem {
    private Bitmap thumbnail;
    private String name;
    private String videoPath;

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
