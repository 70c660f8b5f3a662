/*
 * Detects a two-finger rotation. A second pointer going down (5) becomes the anchor, and
 * onRotateBegin is asked to start unless a pointer is at the screen edge. An edge-started touch is
 * re-checked on each move (2) until it leaves the edge. While active, each move recomputes the
 * pointer-to-pointer vector of the anchor and of the current event. An accepted step moves the
 * anchor forward, so the previous and current angles measure rotation since the last accepted
 * step. Pointer up (6) or cancel (3) ends the gesture and resets.
 */
package com.teltenia.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends MultiTouchGestureDetector {
    private final RotateGestureListener listener;
    /**
     * Set while the gesture began at a screen edge; while set, the begin callback is held back.
     */
    private boolean active2;

    public RotateGestureDetector(Context context, RotateGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void reset() {
        super.reset();
        this.active2 = false;
    }

    public float getCurrentAngle() {
        // Gives the angle in degrees, in the range -180 to 180, of the vector from pointer 0 to
        // pointer 1. For example, currVec (0, 100) gives 90.
        return (float)(Math.atan2((double)this.currVecY, (double)this.currVecX) * 180.0D / Math.PI);
    }

    public float getPrevAngle() {
        return (float)(Math.atan2((double)this.prevVecY, (double)this.prevVecX) * 180.0D / Math.PI);
    }

    /** Distance between the two pointers of the anchor event. */
    public float getStartSpan() {
        return (float) Math.hypot(this.prevVecX, this.prevVecY);
    }

    /** Distance between the two pointers of the latest event. */
    public float getCurrentSpan() {
        return (float) Math.hypot(this.currVecX, this.currVecY);
    }

    /**
     * Needs a non-null firstEvent, and needs both events to hold at least two pointers, since it
     * reads index 1 from each.
     */
    private void updatePositions(MotionEvent event) {
        MotionEvent keepEvent = this.firstEvent;
        if(this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }

        // The previous copy is recycled before it is replaced, so only one lastEvent is held at a
        // time.
        this.lastEvent = MotionEvent.obtain(event);
        event.getEventTime();
        keepEvent.getEventTime();
        // The pressure is read at the pointer that caused the action; these two values feed the
        // ratio check in handleActive.
        this.currentPressure = event.getPressure(event.getActionIndex());
        this.previousPressure = keepEvent.getPressure(keepEvent.getActionIndex());
        float keepX1 = this.firstEvent.getX(0);
        float keepY1 = this.firstEvent.getY(0);
        float keepX2 = this.firstEvent.getX(1);
        float keepY2 = this.firstEvent.getY(1);
        this.prevVecX = keepX2 - keepX1;
        this.prevVecY = keepY2 - keepY1;
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        this.currVecX = x2 - x1;
        this.currVecY = y2 - y1;
    }

    @Override
    protected void handleStart(int action, MotionEvent event) {
        // On the second finger down, state is cleared and the event is copied as the anchor. Begin
        // is asked at once unless the touch is at an edge.
        if(action == 5) {
            this.reset();
            this.firstEvent = MotionEvent.obtain(event);
            this.updatePositions(event);
            this.active2 = this.isEdgeTouch(event);
            if(this.active2) {
                return;
            }
        } else if(action == 2) {
            if(!this.active2) {
                return;
            }

            this.active2 = this.isEdgeTouch(event);
            if(this.active2) {
                return;
            }
        } else if(action == 6) {
            boolean _active = this.active2;
            return;
        } else {
            return;
        }

        // The listener decides whether tracking starts. If it returns false, later events keep
        // going to handleStart.
        this.active = this.listener.onRotateBegin(this);
    }

    @Override
    protected void handleActive(int action, MotionEvent event) {
        if(action == 2) {
            this.updatePositions(event);
            // If the pressure has dropped to 67% of the anchor's or less, the step is skipped and
            // the anchor stays put; for example, 0.5 / 0.9 ≈ 0.56 fails. Float division means a
            // zero anchor pressure gives Infinity or NaN here, not an exception.
            if(this.currentPressure / this.previousPressure > 0.67F && this.listener.onRotate(this)) {
                this.firstEvent.recycle();
                this.firstEvent = MotionEvent.obtain(event);
            }
            return;
        } else if(action == 6) {
            this.updatePositions(event);
        } else if(action != 3) {
            return;
        }
        if(!this.active2) {
            this.listener.onRotateEnd(this);
        }

        // Both event copies are released and active is cleared, so the next touch starts in
        // handleStart.
        this.reset();
    }
}
