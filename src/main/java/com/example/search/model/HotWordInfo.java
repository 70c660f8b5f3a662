/*
 * Carries one hot search word between Android components as a Parcelable, with text fields for the
 * query, hint, display text, icon, color, tag, type, rank, description and a news date.
 * writeToParcel writes nine of these fields in a fixed order, and HotWordInfoCreator reads them
 * back in that same order. Adding, removing or reordering a field therefore means changing both
 * files together, or the strings will land in the wrong fields. Every field starts null, and
 * nothing is checked on set.
 */
package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotWordInfo implements Parcelable {
    private String query;
    private String hint;
    private String text;
    private String icon;
    private String color;
    private String tag;
    private String type;
    private String rank;
    private String description;
    private String newsDate;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    /**
     * Order here is the wire format: query, hint, text, icon, color, tag, type, rank, description.
     * newsDate is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getQuery());
        dest.writeString(getHint());
        dest.writeString(getText());
        dest.writeString(getIcon());
        dest.writeString(getColor());
        dest.writeString(getTag());
        dest.writeString(getType());
        dest.writeString(getRank());
        dest.writeString(getDescription());

    }

    /**
     * Android finds the unparcelling factory through this public static field named CREATOR.
     */
    public static final Creator CREATOR = new HotWordInfoCreator();
}
