/*
 * Callbacks for RotateGestureDetector. onRotate returns true to accept a step, which moves the
 * anchor forward. The default begin and end methods throw NullPointerException, so a listener used
 * with the detector must override both.
 */
package com.teltenia.launcher.gesture;

public abstract class RotateGestureListener {
    // No default implementation.
    public boolean onRotateBegin(RotateGestureDetector detector) {
        throw null;
    }

    public abstract boolean onRotate(RotateGestureDetector detector);

    // No default implementation.
    public void onRotateEnd(RotateGestureDetector detector) {
        throw null;
    }
}
