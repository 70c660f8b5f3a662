/*
 * One-shot global-layout listener that realigns the crop view to its tile on the first layout
 * pass.
 */
package com.teltenia.launcher;

import android.view.ViewTreeObserver;

/**
 * Aligns the crop view to its tile again once it has a size, then stops listening.
 */
class CropViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CropView cropView;

    CropViewLayoutListener(CropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before aligning, so later layout passes, including any that alignToTile itself
        // causes, don't call it again.
        cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        cropView.alignToTile();
    }
}
