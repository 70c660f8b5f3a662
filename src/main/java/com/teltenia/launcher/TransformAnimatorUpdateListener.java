/*
 * Moves a reorder animation's view linearly from its start translation and scale to dx, dy and
 * targetScale, using the animated Float value as the fraction.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class TransformAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ReorderAnimation target;

    TransformAnimatorUpdateListener(ReorderAnimation reorderAnimation) {
        target = reorderAnimation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float currentFraction = (Float) valueAnimator.getAnimatedValue();
        // Example: startTranslationX 10, dx 50 and value 0.5 give 0.5*50 + 0.5*10 = 30.
        float translatedX = target.dx * currentFraction + (1f - currentFraction) * target.startTranslationX;
        float translatedY = target.dy * currentFraction + (1f - currentFraction) * target.startTranslationY;
        target.view.setTranslationX(translatedX);
        target.view.setTranslationY(translatedY);

        float newScale = (currentFraction * target.targetScale + (1f - currentFraction) * target.startScale);
        target.view.setScaleX(newScale);
        target.view.setScaleY(newScale);
    }
}
