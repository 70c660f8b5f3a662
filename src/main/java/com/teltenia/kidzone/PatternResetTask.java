/*
 * Clears the lock view's drawn pattern; PatternLockCallback removes pending runs when a new
 * pattern starts.
 */
package com.teltenia.kidzone;

class PatternResetTask
    implements Runnable
{
    final KidZoneLockView lockView;

    PatternResetTask(KidZoneLockView kidzonelockview)
    {
        lockView = kidzonelockview;
    }

    public void run()
    {
        lockView.patternView.clearPattern();
    }
}
