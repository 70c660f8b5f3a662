/*
 * Moves one cell's view between two positions while a ValueAnimator runs, setting layout x and y
 * by linear interpolation on the animated fraction and requesting a new layout on every frame.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

class CellMoveAnimationListener implements ValueAnimator.AnimatorUpdateListener{
    final CellLayout.LayoutParams layoutParams;
    final int startX;
    final int endX;
    final int startY;
    final int endY;
    final View view;

    CellMoveAnimationListener(HotseatCellLayout hotseatCellLayout, CellLayout.LayoutParams lp, int sx, int ex, int sy, int ey, View view) {
        this.layoutParams = lp;
        this.startX = sx;
        this.endX = ex;
        this.startY = sy;
        this.endY = ey;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float r = (float)animation.getAnimatedValue();
        // Example: startX 0, endX 100 and r 0.25 give x = 0·0.75 + 100·0.25 = 25; the int cast
        // drops any fractional pixel.
        layoutParams.setX((int) ((startX) * (1 - r) + endX * r));
        layoutParams.setY((int) ((startY) * (1 - r) + endY * r));
        view.requestLayout();
    }

}
