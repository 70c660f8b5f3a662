/*
 * Wraps a listener so that the host's animating flag is set before the delegate hears of the start
 * and cleared before it hears of the end. A delegate that reads host.animating in its end callback
 * therefore already sees false. Cancel and repeat are not overridden, so they are not forwarded.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps ScaleAnimationHost.animating true while its icon animation runs, then forwards to the
 * caller's listener.
 */
class AnimatingFlagListener extends AnimatorListenerAdapter {
    final ScaleAnimationHost host;
    final AnimatorListenerAdapter delegate;

    AnimatingFlagListener(ScaleAnimationHost host, AnimatorListenerAdapter delegate) {
        this.host = host;
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.animating = false;
        delegate.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        host.animating = true;
        delegate.onAnimationStart(animation);
    }
}
