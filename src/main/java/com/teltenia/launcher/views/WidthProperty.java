/*
 * Animatable accessor for the fast scroller's currentWidth; set redraws the view only when the
 * width actually changes.
 */
package com.teltenia.launcher.views;

import android.util.Property;

final class WidthProperty extends Property<RecyclerViewFastScroller, Integer> {

    @Override
    public Integer get(RecyclerViewFastScroller view) {
        return view.currentWidth;
    }

    @Override
    public void set(RecyclerViewFastScroller view, Integer width) {
        // The boxed Integer is unboxed for this comparison, so an equal value skips both the write
        // and the invalidate.
        if (view.currentWidth != width) {
            view.currentWidth = width;
            view.invalidate();
        }
    }

    WidthProperty(Class<Integer> integerClass, String width) {
        super(integerClass, width);
    }
}
