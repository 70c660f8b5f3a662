package com.teltenia.launcher;

/**
 * Draws the eye to an icon once: it bounces the first time the hint runs.
 */
class HintRunnable implements Runnable {
    final BubbleTextView view;

    HintRunnable(BubbleTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.hintShown && view.isAttachedToWindow()) {
            view.hintShown = true;
            view.playBounceAnimation();
        }
    }
}
