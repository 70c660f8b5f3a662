/*
 * Serializable holder of four strings. setThumbnail and getThumbnail share the author field, and
 * setAuthor and getAuthor share the thumbnail field. Each getter therefore returns exactly what
 * its matching setter stored, and url and title use their own fields.
 */
package app.model;

import java.io.Serializable;

public class MediaInfo implements Serializable {

    private String url;
    private String title;
    private String thumbnail;
    private String author;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return author;
    }

    public void setThumbnail(String thumbnail) {
        this.author = thumbnail;
    }

    public String getAuthor() {
        return thumbnail;
    }

    public void setAuthor(String author) {
        this.thumbnail = author;
    }

}
