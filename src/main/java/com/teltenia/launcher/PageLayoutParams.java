/*
 * Plain width and height; PagedView's onMeasure gives a page AT_MOST for WRAP_CONTENT and EXACTLY
 * for any other value.
 */
package com.teltenia.launcher;

import android.view.ViewGroup;

/**
 * The layout params of a page in a PagedView; PagedView measures each page from its width and
 * height.
 */
public class PageLayoutParams extends ViewGroup.LayoutParams {
    public PageLayoutParams(int width, int height) {
        super(width, height);
    }
}
