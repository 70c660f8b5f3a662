/*
 * When a tab host animation ends or is cancelled, hides the animation buffer and empties it.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final TabHostAnimationOwner owner;

    HideViewAnimatorListener(TabHostAnimationOwner widgetTabHost) {
        owner = widgetTabHost;
    }

    /**
     * The busy flag is false only during the removal and true afterwards; a cancel is also
     * followed by onAnimationEnd, so this runs twice in that case.
     */
    private void clearWidgetTray() {
        owner.tabHost.animationBuffer.setVisibility(View.GONE);
        PagedViewWidget.setTrayBusy(false);
        owner.tabHost.animationBuffer.removeAllViews();
        PagedViewWidget.setTrayBusy(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        clearWidgetTray();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        clearWidgetTray();
    }
}
