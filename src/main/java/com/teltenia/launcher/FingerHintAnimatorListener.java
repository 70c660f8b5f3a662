/*
 * Restores the drawer's finger hint views to their resting state when the hint animation ends.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.teltenia.launcher.views.RippleAnimView;

/**
 * End of the drawer's finger hint: the finger and its ripple are hidden and put back in place.
 */
class FingerHintAnimatorListener extends AnimatorListenerAdapter {
    final AppsCustomizeTabHost tabHost;
    final View finger;
    final RippleAnimView ripple;

    FingerHintAnimatorListener(AppsCustomizeTabHost tabHost, View finger, RippleAnimView ripple) {
        this.tabHost = tabHost;
        this.finger = finger;
        this.ripple = ripple;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Both views are gone before the reset, so the return to normal translation and scale is
        // never seen, and the next hint starts from the finger's laid-out place.
        finger.setVisibility(View.GONE);
        ripple.setVisibility(View.GONE);
        finger.setTranslationX(0);
        finger.setTranslationY(0);
        finger.setScaleX(1f);
        finger.setScaleY(1f);
    }
}
