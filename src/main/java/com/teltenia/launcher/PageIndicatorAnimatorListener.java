/*
 * Takes a PageIndicatorMarker but keeps no reference to it, and on animation end does only the
 * adapter's default handling.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.teltenia.draggablegridviewpager.PageIndicatorMarker;

class PageIndicatorAnimatorListener extends AnimatorListenerAdapter {
    PageIndicatorAnimatorListener(PageIndicatorMarker marker) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
