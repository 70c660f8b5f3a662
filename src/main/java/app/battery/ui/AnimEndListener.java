/*
 * When the watched animation ends, it asks the owning CoolerFragment to open a new CardFragment.
 * Start, repeat and cancel events do nothing here.
 */
package app.battery.ui;

import android.animation.Animator;

class AnimEndListener implements android.animation.Animator.AnimatorListener {
    final CoolerFragment owner;

    AnimEndListener(CoolerFragment coolerfragment) {
        super();
        owner = coolerfragment;
    }
    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        CoolerFragment.openCardFragment(owner, new CardFragment());
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
