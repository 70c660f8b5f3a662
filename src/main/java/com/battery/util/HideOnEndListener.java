/*
 * Used as an animator's end callback. GONE, rather than a view left at zero alpha, also frees the
 * layout's space and stops it taking touches.
 */
package com.battery.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the faded-out layout when the fade ends.
 */
class HideOnEndListener extends AnimatorListenerAdapter {
    private final View view;

    HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
