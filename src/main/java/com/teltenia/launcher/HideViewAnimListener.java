package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

class HideViewAnimListener extends AnimatorListenerAdapter {
    final TextView textView;

    HideViewAnimListener(Launcher launcher, TextView textView) {
        this.textView = textView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Value 8 is View.GONE, so the text view leaves the layout once the animation ends.
        this.textView.setVisibility(8);
    }
}
