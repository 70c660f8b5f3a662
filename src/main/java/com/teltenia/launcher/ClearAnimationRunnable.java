/*
 * Stops the animation on the view held by the ItemTag when run.
 */
package com.teltenia.launcher;

final class ClearAnimationRunnable implements Runnable {
    final ItemTag target;

    ClearAnimationRunnable(ItemTag target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.view.clearAnimation();
    }
}
