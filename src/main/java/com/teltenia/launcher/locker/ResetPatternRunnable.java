/*
 * Posted by UnlockPatternListener 1.5 s after a wrong pattern and removed when drawing restarts or
 * the pattern clears; run skips the reset when patternView is null.
 */
package com.teltenia.launcher.locker;

/**
 * Clears a wrong pattern from the unlock screen after it has been shown for a while.
 */
class ResetPatternRunnable implements Runnable {
    final UnlockPatternActivity activity;

    ResetPatternRunnable(UnlockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.patternView != null) {
            activity.resetPattern();
        }
    }
}
