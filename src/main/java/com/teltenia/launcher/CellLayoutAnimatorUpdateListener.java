/*
 * Drives the fade of one outline slot in a CellLayout. On each frame, it writes the animated float
 * into outlineAlphas at index and invalidates only that slot's rectangle. If the bitmap source has
 * no bitmap, it cancels the animation instead.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

class CellLayoutAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout layout;
    final BitmapSource source;
    final int index;

    CellLayoutAnimatorUpdateListener(CellLayout cellLayout, BitmapSource bitmapSource, int i) {
        this.layout = cellLayout;
        this.source = bitmapSource;
        this.index = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (((Bitmap) this.source.getBitmap()) == null) {
            animation.cancel();
            return;
        }
        this.layout.outlineAlphas[this.index] = ((Float) animation.getAnimatedValue()).floatValue();
        this.layout.invalidate(this.layout.outlineRects[this.index]);
    }
}
