/*
 * Tells the owner's tab host that its transition animation finished. A cancelled animator also
 * reports end, so the tab host is notified then too.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabHostAnimationListener
        extends AnimatorListenerAdapter {
    final TabHostAnimationOwner owner;

    TabHostAnimationListener(TabHostAnimationOwner tabHostAnimationOwner) {
        this.owner = tabHostAnimationOwner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.tabHost.onTransitionAnimationEnd();
    }
}
