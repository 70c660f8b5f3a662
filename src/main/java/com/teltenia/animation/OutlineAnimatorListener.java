/*
 * Moves a view onto a CircularRevealOutline with outline clipping and a negative translationZ for
 * the length of an animation. When the animation ends normally, the view goes back to its
 * background outline, no clipping and zero translationZ.
 */
package com.teltenia.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOutlineProvider;

class OutlineAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Animator calls onAnimationEnd after onAnimationCancel as well, so this flag is what keeps a
     * cancelled run from restoring the view.
     */
    private boolean cancelled = false;
    final float elevation;
    final CircularRevealOutline outlineProvider;
    final View view;

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            this.view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            this.view.setClipToOutline(false);
            this.outlineProvider.isClipped();
            this.view.setTranslationZ(0.0f);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.setOutlineProvider(this.outlineProvider);
        this.view.setClipToOutline(true);
        this.outlineProvider.isClipped();
        // The view's Z is its elevation plus translationZ, so if the given elevation equals the
        // view's own elevation, the view sits at Z 0 while the animation runs.
        this.view.setTranslationZ(-this.elevation);
    }

    OutlineAnimatorListener(CircularRevealOutline outlineProvider, View view, float elevation) {
        this.outlineProvider = outlineProvider;
        this.view = view;
        this.elevation = elevation;
    }
}
