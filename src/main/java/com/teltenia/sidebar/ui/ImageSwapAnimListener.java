/*
 * Animator listener that restores the sidebar's default image on swapImage when an animation ends,
 * but only when created with expanded set to false; the start, repeat and cancel callbacks do
 * nothing.
 */
package com.teltenia.sidebar.ui;

import android.animation.Animator;

class ImageSwapAnimListener implements Animator.AnimatorListener {
    final SidebarView sidebar;
    final boolean isExpanded;

    ImageSwapAnimListener(SidebarView obj, boolean expanded) {
        sidebar = obj;
        isExpanded = expanded;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if(!isExpanded) {
            sidebar.swapImage.setImageDrawable(sidebar.defaultDrawable);

            // Resets the horizontal scale to 1 so the default image shows unscaled, whatever scale
            // the animation left behind.
            sidebar.swapImage.setScaleX(1.0f);
        }
    }
}
