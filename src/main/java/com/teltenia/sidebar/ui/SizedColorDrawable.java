/*
 * A solid colour drawable that reports the width and height given to its constructor as its
 * intrinsic size, so views that use intrinsic size get a fixed box.
 */
package com.teltenia.sidebar.ui;

import android.graphics.drawable.ColorDrawable;

public class SizedColorDrawable extends ColorDrawable {

    public SizedColorDrawable(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    private int width;
    private int height;

    public int getIntrinsicHeight() {
        return height;
    }

    public int getIntrinsicWidth() {
        return width;
    }

}
