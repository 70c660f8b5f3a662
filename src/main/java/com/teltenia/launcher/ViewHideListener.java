/*
 * Animation listener that makes one view invisible when its animation ends and ignores start and
 * repeat.
 */
package com.teltenia.launcher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the folder's view (the colour picker, the name field) when its fade-out ends, as the
 * folder does at once when it does not animate.
 */
class ViewHideListener implements Animation.AnimationListener {
    final Folder folder;
    final View view;

    ViewHideListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the view keeps its place in the layout while hidden.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
