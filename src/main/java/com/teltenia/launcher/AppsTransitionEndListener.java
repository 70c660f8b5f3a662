/*
 * Finishes a launcher view transition when its animation ends. It tells the launcher that the
 * search bar and tab host finished their transition, hides the content view, drops the offscreen
 * layers of the involved views, restores the paged view's background, notifies any registered
 * transition listener with false and resets the fade view to full opacity.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AppsTransitionEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View searchBarView;
    final boolean visible;
    final AppsCustomizeTabHost tabHost;
    final View contentView;
    final View secondaryView;
    final View tertiaryView;
    final View quaternaryView;
    final AppsCustomizePagedView pagedView;
    final View fadeView;

    AppsTransitionEndListener(Launcher launcher, View searchBarView, boolean visible, AppsCustomizeTabHost tabHost, View contentView, View secondaryView, View tertiaryView, View quaternaryView, AppsCustomizePagedView pagedView, View fadeView) {
        this.launcher = launcher;
        this.searchBarView = searchBarView;
        this.visible = visible;
        this.tabHost = tabHost;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
        this.pagedView = pagedView;
        this.fadeView = fadeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        launcher.dispatchTransitionEnd(searchBarView, visible, false);
        launcher.dispatchTransitionEnd(tabHost, visible, false);

        // INVISIBLE keeps the content view's space in the layout but stops drawing it.
        contentView.setVisibility(View.INVISIBLE);

        // LAYER_TYPE_NONE releases each view's offscreen layer; the secondary, tertiary,
        // quaternary and paged views may be null and are checked first.
        contentView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (secondaryView != null) {
            secondaryView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (tertiaryView != null) {
            tertiaryView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (quaternaryView != null) {
            quaternaryView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (pagedView != null) {
            pagedView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        pagedView.setBackgroundAlpha(true);

        // transitionListener is optional and is only called when one is set.
        if (launcher.transitionListener != null) {
            launcher.transitionListener.onTransitionStateChanged(false);
        }

        // Alpha 1 makes the fade view fully opaque again once the transition is over.
        fadeView.setAlpha(1.0f);
    }
}
