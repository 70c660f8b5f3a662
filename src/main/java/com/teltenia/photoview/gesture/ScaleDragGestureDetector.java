/*
 * Adds pinch detection on top of the multi-pointer drag detector. Each touch event goes first to a
 * platform ScaleGestureDetector and then to the drag logic, and isScaling reports whether a pinch
 * is in progress.
 */
package com.teltenia.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScaleDragGestureDetector extends MultiPointerGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public ScaleDragGestureDetector(Context context) {
        super(context);

        ScaleGestureDetector.OnScaleGestureListener mScaleListenter = new ScaleListener(
                this);
        scaleDetector = new ScaleGestureDetector(context, mScaleListenter);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees each event before the drag logic does, and neither return value
        // changes the result.
        scaleDetector.onTouchEvent(ev);
        super.onTouchEvent(ev);

        return true;
    }
}
