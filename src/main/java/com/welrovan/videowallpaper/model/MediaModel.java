/*
 * Holds one video row read from the media store: file path, duration, size, display name, height
 * and width. Only the path and display name have getters; the other values can be read back only
 * through toString.
 */
package com.welrovan.videowallpaper.model;

public class MediaModel {

    private String path;
    private int duration;
    /**
     * Kilobytes as set by LocalVideoLoadTask, which divides the file length by 1024.
     */
    private long size;
    private String displayName;
    private int height;
    private int width;

    public String getDisplayName() {
        return displayName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "MediaModel{path='" + this.path + '\'' + ", duration=" + this.duration + ", size=" + this.size + ", displayName='" + this.displayName + '\'' + ", height=" + this.height + ", width=" + this.width + '}';
    }
}
