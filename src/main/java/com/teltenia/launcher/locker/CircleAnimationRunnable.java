/*
 * Runnable that starts a 192 ms animation on the view from its startCell to its endCell, using the
 * view's interpolator and this state.
 */
package com.teltenia.launcher.locker;

class CircleAnimationRunnable implements Runnable {
    final LockPatternView view;
    final CellAnimState circle;

    CircleAnimationRunnable(LockPatternView lockPatternView, CellAnimState circleAnimState_) {
        this.view = lockPatternView;
        this.circle = circleAnimState_;
    }

    @Override
    public void run() {
        // startCell and endCell are read when run executes, not when the runnable is built.
        view.startCellAnimation(view.startCell, view.endCell, 192L, view.interpolator, this.circle, null);
    }
}
