/*
 * LayoutTransition listener that tells a PagedView when all of its layout transitions are done.
 */
package com.teltenia.launcher;

import android.animation.LayoutTransition;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

class PagedViewTransitionListener implements LayoutTransition.TransitionListener {
    final PagedView pagedView;

    PagedViewTransitionListener(PagedView pagedView) {
        this.pagedView = pagedView;
    }

    public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {}

    public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
        // endTransition fires once per animated child. Waiting until isRunning is false means
        // onTransitionsEnd runs once for the whole batch.
        if (layoutTransition.isRunning()) {
            return;
        }
        // Detaching only happens above SDK 16. On 16 and below the listener stays registered.
        if (Build.VERSION.SDK_INT > 16) {
            layoutTransition.removeTransitionListener(this);
        }
        this.pagedView.onTransitionsEnd();
    }
}
