/*
 * Runnable that performs an animated tab change on AppsCustomizeTabHost. The visible page is moved
 * out of appsPane into animationBuffer, then the new page is selected. An AnimatorSet fades the
 * buffer out while the pane fades in from alpha 0, over the given duration. Two listeners hear the
 * set's end, one on each animator.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Animated tab change, posted by AppsCustomizeTabHost.onTabChanged: the page on screen moves into
 * the animation buffer and fades out while the pane, now showing the new content, fades in.
 */
class TabHostAnimationOwner implements Runnable {
    final AppsCustomizeTabHost tabHost;
    final PageTarget page;
    final int duration;

    TabHostAnimationOwner(AppsCustomizeTabHost tabHost, PageTarget page, int duration) {
        this.tabHost = tabHost;
        this.page = page;
        this.duration = duration;
    }

    @Override
    public void run() {
        AppsCustomizePagedView pane = tabHost.appsPane;
        View current = pane.getPageAt(pane.getCurrentPage());
        FrameLayout buffer = tabHost.animationBuffer;
        // With no page to carry or no buffer, the page is selected at once and
        // onTransitionAnimationEnd is still called, so both paths end the transition.
        if (current == null || buffer == null) {
            tabHost.selectPage(page);
            tabHost.onTransitionAnimationEnd();
            return;
        }
        // The buffer is scrolled like the pane, so the page's left margin lands at the same screen
        // position.
        buffer.scrollTo(pane.getScrollX(), 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(current.getMeasuredWidth(), current.getMeasuredHeight());
        // Measured size and left/top offsets are copied so the page keeps its exact layout inside
        // the buffer.
        lp.setMargins(current.getLeft(), current.getTop(), 0, 0);
        // The page must leave the pane first, because a view can have only one parent and addView
        // would throw.
        pane.removeView(current);
        // Alpha is reset because the previous run's animation left the buffer at 0.
        buffer.setAlpha(1f);
        buffer.setVisibility(View.VISIBLE);
        buffer.addView(current, lp);

        tabHost.selectPage(page);
        // The pane starts invisible so the new page fades in, not popping in over the old one.
        pane.setAlpha(0f);
        ObjectAnimator out = ObjectAnimator.ofFloat(buffer, "alpha", 0f);
        out.addListener(new HideViewAnimatorListener(this));
        ObjectAnimator in = ObjectAnimator.ofFloat(pane, "alpha", 1f);
        in.addListener(new TabHostAnimationListener(this));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(out, in);
        set.setDuration(duration);
        set.start();
    }
}
