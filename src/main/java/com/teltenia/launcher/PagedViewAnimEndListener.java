/*
 * Finishes the paged view's animation on the end callback, which Android also sends after a
 * cancel.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PagedViewAnimEndListener extends AnimatorListenerAdapter {
    final PagedView pagedView;

    PagedViewAnimEndListener(PagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        pagedView.finishAnimation();
    }
}
