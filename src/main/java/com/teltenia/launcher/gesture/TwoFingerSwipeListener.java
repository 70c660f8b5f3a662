/*
 * Callbacks for TwoFingerSwipeDetector. onSwipe returns true to accept a step and move the anchor.
 * The default begin and end methods throw NullPointerException, so a listener used with the
 * detector must override both.
 */
package com.teltenia.launcher.gesture;

public abstract class TwoFingerSwipeListener {
    // No default implementation.
    public boolean onSwipeBegin(TwoFingerSwipeDetector detector) {
        throw null;
    }

    public abstract boolean onSwipe(TwoFingerSwipeDetector detector);

    // No default implementation.
    public void onSwipeEnd(TwoFingerSwipeDetector detector) {
        throw null;
    }
}
