/*
 * On each progress update, blends two values into the cell layout's background alpha, weighting
 * them by the in and out factors given at construction.
 */
package com.teltenia.launcher;

class CellLayoutAlphaCallback extends FractionAnimatorUpdateListener {
    final CellLayout layout;
    final float inFactor;
    final float outFactor;

    CellLayoutAlphaCallback(Workspace workspace, CellLayout cellLayout, float inFactor, float outFactor) {
        layout = cellLayout;
        this.inFactor = inFactor;
        this.outFactor = outFactor;
    }

    @Override
    public void onProgress(float from, float to) {
        // Example: from 0.2, to 0.8, inFactor 1, outFactor 0.5 gives 0.2 + 0.4 = 0.6.
        layout.setBackgroundAlpha((from * inFactor) + (to * outFactor));
    }
}
