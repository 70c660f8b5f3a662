/*
 * Holds one size-to-scale pair: x and y are kept in a PointF with the scale beside it, and all
 * three are fixed at construction.
 */
package com.teltenia.launcher;

import android.graphics.PointF;

/**
 * A known device size (smallest width and height in dp) and its text scale.
 */
class PointAndScale {
    final PointF point;
    final float scale;

    PointAndScale(float x, float y, float scale) {
        this.point = new PointF(x, y);
        this.scale = scale;
    }
}
