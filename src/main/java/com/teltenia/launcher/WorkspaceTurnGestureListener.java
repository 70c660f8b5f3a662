/*
 * Adds up the angle changes a RotateGestureDetector reports over one two-finger turn, and when the
 * turn ends maps a total beyond ±45 degrees to gesture 13 or 12.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.gesture.RotateGestureDetector;
import com.teltenia.launcher.gesture.RotateGestureListener;

/**
 * Two fingers turned more than 45 degrees on the desktop: clockwise runs gesture 13, the other way
 * 12.
 */
class WorkspaceTurnGestureListener extends RotateGestureListener {
    final Workspace workspace;
    private float turned;

    WorkspaceTurnGestureListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector detector) {
        // Reset at each new turn so totals never carry over between gestures.
        turned = 0;
        return true;
    }

    /** Adds each step's turn; the anchor moves on to the latest event. */
    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        float step = detector.getCurrentAngle() - detector.getPrevAngle();
        // Wraps the step into -180..180 so crossing the angle seam isn't read as a near-full turn:
        // going from 170 to -170 gives a raw -340, which becomes +20.
        if (step > 180) {
            step -= 360;
        } else if (step < -180) {
            step += 360;
        }
        turned += step;
        return true;
    }

    @Override
    public void onRotateEnd(RotateGestureDetector detector) {
        // Exactly ±45 runs nothing; a positive total runs 13.
        if (turned > 45) {
            workspace.handleGestureAction(13);
        } else if (turned < -45) {
            workspace.handleGestureAction(12);
        }
    }
}
