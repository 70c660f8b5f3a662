/*
 * Animator update listener that calls requestLayout on the widget frame on every frame, so its
 * layout is recomputed while the animation runs.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class RequestLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ResizableWidgetFrame view;

    RequestLayoutUpdateListener(ResizableWidgetFrame resizableWidgetFrame) {
        view = resizableWidgetFrame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.requestLayout();
    }
}
