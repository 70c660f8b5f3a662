/*
 * Serializable holder for one daily sentence with its date and an image reference, kept as plain
 * strings that start null.
 */
package com.example.search.model;

import java.io.Serializable;

public class OneWordInfo implements Serializable {
    private String date;
    private String image;
    private String sentence;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    /**
     * Fields appear in the order date, sentence, image; for example date "d", sentence "s" and
     * image "i" give "OneWordInfo [date=d, sentence=s, image=i]".
     */
    public String toString() {
        return "OneWordInfo [date=" + date + ", sentence=" + sentence + ", image=" + image + "]";
    }
}
