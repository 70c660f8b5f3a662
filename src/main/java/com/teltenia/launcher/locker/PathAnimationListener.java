/*
 * Moves a cell's drawn position along a straight line as its animator runs. Each frame it writes
 * translateX and translateY into the shared state and invalidates the view.
 */
package com.teltenia.launcher.locker;

import android.animation.ValueAnimator;

class PathAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final LockPatternView view;
    final CellAnimState circle;
    final float startX;
    final float endX;
    final float startY;
    final float endY;

    PathAnimationListener(LockPatternView view, CellAnimState circle, float startX, float endX, float startY, float endY) {
        this.view = view;
        this.circle = circle;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is read through its string form, so Float.parseFloat must accept it.
        float t = Float.parseFloat(animation.getAnimatedValue().toString());
        // Linear interpolation: at t = 0.25 from startX 100 to endX 200, translateX is 100 × 0.75
        // + 200 × 0.25 = 125.
        this.circle.translateX = (this.startX * (1.0f - t)) + (this.endX * t);
        this.circle.translateY = (this.startY * (1.0f - t)) + (this.endY * t);
        this.view.invalidate();

    }
}
