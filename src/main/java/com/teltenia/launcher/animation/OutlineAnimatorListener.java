/*
 * Swaps a view's outline to an AnimatedOutlineProvider for as long as an animation runs. At start
 * it saves the view's clip-to-outline setting and outline provider, then installs the animated
 * provider with clipping turned on. At end it puts both saved values back, so the view returns to
 * its own outline.
 */
package com.teltenia.launcher.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOutlineProvider;

class OutlineAnimatorListener extends AnimatorListenerAdapter {
    final AnimatedOutlineProvider outlineProvider;
    final View view;
    final float elevation;
    private boolean wasClipToOutline;
    private ViewOutlineProvider savedOutlineProvider;

    OutlineAnimatorListener(AnimatedOutlineProvider outlineProvider, View view, float elevation) {
        this.outlineProvider = outlineProvider;
        this.view = view;
        this.elevation = elevation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Saved at start rather than in the constructor, so the values restored at end are those
        // in effect when the animation began.
        wasClipToOutline = view.getClipToOutline();
        savedOutlineProvider = view.getOutlineProvider();

        view.setOutlineProvider(outlineProvider);
        view.setClipToOutline(true);
        outlineProvider.isClipEnabled();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Needs onAnimationStart to have run first; otherwise the saved provider is null and
        // clipping is off.
        view.setOutlineProvider(savedOutlineProvider);
        view.setClipToOutline(wasClipToOutline);
        outlineProvider.isClipEnabled();
    }
}
