/*
 * When the watched animation ends, this restores the fragment's circle view to full opacity and
 * resets its step counter and drawing. It then reschedules the scanner runnable one second later.
 */
package app.battery.ui;

import android.animation.Animator;

class CoolAnimatorListener implements Animator.AnimatorListener {
    final AdvancedSavingFragment owner;

    CoolAnimatorListener(AdvancedSavingFragment fragment) {
        this.owner = fragment;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.owner.circleView.setAlpha(1.0F);
        this.owner.selectedCount = 0;
        this.owner.circleView.reset();
        this.owner.circleView.postDelayed(this.owner.scanner, 1000L);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
