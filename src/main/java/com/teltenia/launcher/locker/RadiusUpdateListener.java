/*
 * Copies each animated value into a cell's radius and redraws the view, so a radius animator grows
 * or shrinks the drawn circle.
 */
package com.teltenia.launcher.locker;

import android.animation.ValueAnimator;

class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockPatternView view;
    final CellAnimState circle;

    RadiusUpdateListener(LockPatternView lockPatternView, CellAnimState circleAnimState_) {
        this.view = lockPatternView;
        this.circle = circleAnimState_;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsed from the value's string form, so the animator must produce numbers.
        this.circle.radius = Float.parseFloat(animation.getAnimatedValue().toString());
        this.view.invalidate();
    }

}
