/*
 * Describes one store video: its name, the URLs of the video and its preview image, its width and
 * its duration. StoreItemClickListener reads the name, both URLs and the duration, and the name
 * also sets the local file name that StoreFragment.isDownloaded checks.
 */
package com.welrovan.videowallpaper.model;

public class VideoItem {

    private String name;
    private String videoUrl;
    private String imageUrl;
    private int width;
    private int duration;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int getWidth() {
        return this.width;
    }
}
