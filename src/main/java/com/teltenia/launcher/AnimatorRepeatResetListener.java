/*
 * On each repeat of a reorder animation, restarts its blend from zero translation and from the
 * layout's current children scale, which are the start values TransformAnimatorUpdateListener
 * interpolates from.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorRepeatResetListener extends AnimatorListenerAdapter {
    final ReorderAnimation target;

    AnimatorRepeatResetListener(ReorderAnimation reorderAnimation) {
        target = reorderAnimation;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        target.startTranslationX = 0f;
        target.startTranslationY = 0f;
        target.startScale = target.layout.getChildrenScale();
    }
}
