/*
 * Checks each finished pattern from the lock view against its stored password string. A match
 * re-enables and clears the pattern view, then reports success. A mismatch shows the wrong display
 * mode and reports failure. Starting a new pattern cancels any pending reset task.
 */
package com.teltenia.kidzone;

import com.teltenia.launcher.locker.ChooseLockPattern;
import com.teltenia.launcher.locker.DisplayMode;
import com.teltenia.launcher.locker.PatternListener;

import java.util.List;

class PatternLockCallback
    implements PatternListener
{
    final KidZoneLockView lockView;

    PatternLockCallback(KidZoneLockView kidzonelockview, PatternResetTask patternresettask)
    {
        lockView = kidzonelockview;
    }

    @Override
    public void onPatternCleared()
    {
    }

    @Override
    public void onPatternCellAdded(List list)
    {
    }

    @Override
    public void onPatternDetected(List list)
    {
        if(ChooseLockPattern.patternToString(list).equals(lockView.password))
        {
            lockView.patternView.enableInput();
            lockView.patternView.setEnabled(true);
            lockView.patternView.clearPattern();
            // The lock view's callback must be set, or this call throws.
            lockView.callback.onSuccess();
        } else
        {
            lockView.patternView.setDisplayMode(DisplayMode.Wrong);
            lockView.callback.onFailure();
        }
    }

    @Override
    public void onPatternStart()
    {
        lockView.patternView.removeCallbacks(lockView.resetRunnable);
    }
}
