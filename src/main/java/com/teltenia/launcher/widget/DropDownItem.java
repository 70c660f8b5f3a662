/*
 * Holds one dropdown entry: an id reported as the adapter item id, a title, and an icon resource
 * where zero means none.
 */
package com.teltenia.launcher.widget;

public class DropDownItem {
    public int itemId;
    public String title;
    public int iconResId;

    /**
     * Without an icon id, iconResId stays 0 and the row hides its icon.
     */
    public DropDownItem(int itemId, String title, boolean cnt) {
        this.itemId = itemId;
        this.title = title;
    }

    public DropDownItem(int itemId, String title, boolean cnt, int iconResId) {
        this.itemId = itemId;
        this.title = title;
        this.iconResId = iconResId;
    }
}
