/*
 * Holds one selectable frame type: the type string later stored as the widget's record name, its
 * preview icon and the size label shown in the grid.
 */
package com.teltenia.kkwidget.rahmen;

public class RahmenItem {
    private String type;
    private int iconRes;
    private String size;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public RahmenItem(SelectRahmenActivity activity) {
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
