/*
 * Measures how far the midpoint of two fingers moved vertically between the start and the end of a
 * swipe, and maps a large enough move to gesture 10 or 11.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.gesture.TwoFingerSwipeDetector;
import com.teltenia.launcher.gesture.TwoFingerSwipeListener;

/**
 * Two fingers moved together up (gesture 10) or down (11) on the desktop, by more than 48 dp.
 */
class WorkspaceSwipeGestureListener extends TwoFingerSwipeListener {
    final Workspace workspace;
    private float startMidY;

    WorkspaceSwipeGestureListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public boolean onSwipeBegin(TwoFingerSwipeDetector detector) {
        // Only the starting midpoint is kept and onSwipe does nothing, so only the start and end
        // positions count, not the path between them.
        startMidY = detector.getCurrentMidY();
        return true;
    }

    @Override
    public boolean onSwipe(TwoFingerSwipeDetector detector) {
        return true;
    }

    @Override
    public void onSwipeEnd(TwoFingerSwipeDetector detector) {
        float distance = detector.getCurrentMidY() - startMidY;
        // The threshold in pixels: at density 2.0 it is 96, so a move of -100 runs 10, +90 runs
        // nothing and +120 runs 11.
        float min = 48 * workspace.getResources().getDisplayMetrics().density;
        if (distance < -min) {
            workspace.handleGestureAction(10);
        } else if (distance > min) {
            workspace.handleGestureAction(11);
        }
    }
}
