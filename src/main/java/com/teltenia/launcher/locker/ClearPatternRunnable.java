/*
 * Runnable that resets the chooser's pattern view; the chooser listener removes it from the view's
 * queue when drawing starts or the pattern is cleared.
 */
package com.teltenia.launcher.locker;

class ClearPatternRunnable implements Runnable {
    final ChooseLockPattern chooser;

    ClearPatternRunnable(ChooseLockPattern chooseLockPattern) {
        this.chooser = chooseLockPattern;
    }

    @Override
    public void run() {
        this.chooser.patternView.reset();
    }
}
