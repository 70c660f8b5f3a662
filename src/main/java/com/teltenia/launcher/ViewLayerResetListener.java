/*
 * Animator listener that sets its view back to no layer type once the animation ends.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the hardware layer that the bar's animation turned on, once the animation ends.
 */
class ViewLayerResetListener extends AnimatorListenerAdapter {
    final SearchDropTargetBar bar;
    final View view;

    ViewLayerResetListener(SearchDropTargetBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, since a cancelled animator reports its end as well.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
