/*
 * Pattern callbacks for UnlockPatternActivity that share its patternView and resetRunnable. A
 * wrong pattern posts resetRunnable on the view. Starting or clearing a pattern removes any
 * pending one, so the delayed clear can't wipe a new attempt while it is being drawn.
 */
package com.teltenia.launcher.locker;

import android.app.Activity;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.List;

/**
 * Checks a drawn pattern against the saved one. A match opens the locked app (request 1103) and
 * finishes with RESULT_OK; a miss shows the pattern as wrong and clears it after 1.5 s.
 */
class UnlockPatternListener implements PatternListener {
    final UnlockPatternActivity activity;

    /**
     * The second argument is not stored.
     */
    UnlockPatternListener(UnlockPatternActivity activity, ResetPatternRunnable unused) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Cancels a pending reset, so the delayed clear can't erase the pattern now being drawn.
        activity.patternView.removeCallbacks(activity.resetRunnable);
    }

    @Override
    public void onPatternCleared() {
        activity.patternView.removeCallbacks(activity.resetRunnable);
    }

    @Override
    public void onPatternCellAdded(List list) {
    }

    @Override
    public void onPatternDetected(List list) {
        // Compares the string form from ChooseLockPattern.patternToString with the stored pattern;
        // equals gives false when the stored value is null, so the miss branch runs.
        if (ChooseLockPattern.patternToString(list).equals(LauncherPrefs.getUnlockPattern(activity))) {
            if (activity.requestCode == 1103) {
                activity.launchLockedApp();
            }
            // Any other request code still returns RESULT_OK, but no app is launched.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.patternView.setDisplayMode(DisplayMode.Wrong);
            activity.patternView.postDelayed(activity.resetRunnable, 1500);
        }
    }
}
