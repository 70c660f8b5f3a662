/*
 * Sets the text view to GONE when its animation ends, removing it from layout; the Launcher
 * argument is not kept.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

class HideViewAnimListener extends AnimatorListenerAdapter {
    final TextView textView;

    HideViewAnimListener(Launcher launcher, TextView textView) {
        this.textView = textView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.textView.setVisibility(View.GONE);
    }
}
