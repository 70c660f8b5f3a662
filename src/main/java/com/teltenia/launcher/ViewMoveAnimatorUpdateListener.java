/*
 * Moves an AnimatedDragView toward targetX and targetY, scales it linearly, and fades it to
 * dragAlpha when that value is not 1.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class ViewMoveAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedDragView view;
    final float targetX;
    final float targetY;
    final float startScale;
    final float endScale;

    ViewMoveAnimatorUpdateListener(AnimatedDragView anmatedDragView, float f, float f2, float startScale, float endScale) {
        view = anmatedDragView;
        targetX = f;
        targetY = f2;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float currentFraction = (Float) valueAnimator.getAnimatedValue();
        // Each step is the target times the fraction minus the position so far, truncated to int
        // and added to both posX and the translation. For example, targetX 100 with posX 0 gives a
        // step of 25 at fraction 0.25, then another 25 at 0.5.
        int offsetX = (int) (targetX * currentFraction - view.posX);
        int offsetY = (int) (targetY * currentFraction - view.posY);
        view.posX += offsetX;
        view.posY += offsetY;
        view.setScaleX(startScale + (endScale - startScale) * currentFraction);
        view.setScaleY(startScale + (endScale - startScale) * currentFraction);
        if (AnimatedDragView.dragAlpha != 1.0f) {
            view.setAlpha(1f - currentFraction + AnimatedDragView.dragAlpha * currentFraction);
        }
        // Once the view is detached, the animation is cancelled and the translation is left alone,
        // though posX and posY were already updated.
        if (view.getParent() == null) {
            valueAnimator.cancel();
        } else {
            view.setTranslationX(view.getTranslationX() + (float) offsetX);
            view.setTranslationY(view.getTranslationY() + (float) offsetY);
        }
    }
}
