/*
 * Listens on CoolerAdapter's shared AnimatorSet, one instance per queued row, and starts
 * CoolerFragment's cooling animation when the set ends or is cancelled.
 */
package cooler.ui;

import android.animation.Animator;

import app.battery.ui.CoolerFragment;

class StaggerAnimListener implements Animator.AnimatorListener {

    final CoolerAdapter adapter;

    /**
     * The row index captured when the slide was queued, which decides whether this instance is one
     * that notifies.
     */
    final int position;

    StaggerAnimListener(CoolerAdapter coolerAdapter, int i) {
        this.adapter = coolerAdapter;
        this.position = i;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // On cancel, only the instance for the last row notifies, and the listener is kept.
        if (this.position == this.adapter.items.size() - 1 && this.adapter.listener != null) {
            ((CoolerFragment) this.adapter.listener).startCoolingAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Notify once, after the fourth item or the last item has finished sliding out
        if ((this.position >= 3 || this.position == this.adapter.items.size() - 1) && this.adapter.listener != null) {
            ((CoolerFragment) this.adapter.listener).startCoolingAnimation();
            // Clearing the listener stops the other qualifying instances, which the set calls
            // after this one, from notifying again.
            this.adapter.listener = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
