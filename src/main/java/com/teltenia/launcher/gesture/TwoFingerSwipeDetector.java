/*
 * Detects a vertical two-finger swipe with the same start and active flow as the rotation
 * detector. It also tracks the midpoint Y of the two pointers for the anchor and the latest event.
 * A move is reported only when the pressure ratio passes and the midpoint has shifted by more than
 * half a pixel. An accepted step re-anchors, so the next delta is measured from there. Pointer up
 * or cancel ends the gesture and resets.
 */
package com.teltenia.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class TwoFingerSwipeDetector extends MultiTouchGestureDetector {
    private final TwoFingerSwipeListener listener;
    private float prevMidY;
    private float currMidY;
    /**
     * Set while the gesture began at a screen edge; while set, the begin callback is held back.
     */
    private boolean active3;

    public TwoFingerSwipeDetector(Context context, TwoFingerSwipeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void reset() {
        super.reset();
        this.active3 = false;
        // Midpoints are zeroed so that getters called between gestures do not return stale values.
        this.prevMidY = 0.0F;
        this.currMidY = 0.0F;
    }

    public float getCurrentMidY() {
        return this.currMidY;
    }

    public float getPrevMidY() {
        return this.prevMidY;
    }

    /**
     * The local variables are reused for the midpoint values. For example, anchor Ys of 400 and
     * 600 give prevMidY 500, and current Ys of 420 and 640 give currMidY 530, a 30-pixel move.
     */
    protected void updatePositions(MotionEvent event) {
        MotionEvent keepEvent = this.firstEvent;
        if(this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }

        this.lastEvent = MotionEvent.obtain(event);
        long eventTime = event.getEventTime();
        long keepTime = keepEvent.getEventTime();
        this.currentPressure = event.getPressure(event.getActionIndex());
        this.previousPressure = keepEvent.getPressure(keepEvent.getActionIndex());
        float keepX1 = this.firstEvent.getX(0);
        float keepY1 = this.firstEvent.getY(0);
        float keepX2 = this.firstEvent.getX(1);
        float keepY2 = this.firstEvent.getY(1);
        this.prevVecX = keepX2 - keepX1;
        this.prevVecY = keepY2 - keepY1;
        keepX1 = event.getX(0);
        keepY1 = event.getY(0);
        keepX2 = event.getX(1);
        keepY2 = event.getY(1);
        this.currVecX = keepX2 - keepX1;
        this.currVecY = keepY2 - keepY1;
        keepX1 = keepEvent.getY(0);
        keepY1 = keepEvent.getY(1);
        this.prevMidY = (keepX1 + keepY1) / 2.0F;
        keepX1 = event.getY(0);
        keepY1 = event.getY(1);
        this.currMidY = (keepX1 + keepY1) / 2.0F;
    }

    @Override
    protected void handleStart(int action, MotionEvent event) {
       // On the second finger down, state is cleared and the event is copied as the anchor; begin
       // is asked at once unless the touch is at an edge.
       if(action == 5) {
            this.reset();
            this.firstEvent = MotionEvent.obtain(event);
            this.updatePositions(event);
            this.active3 = this.isEdgeTouch(event);
            if(this.active3) {
                return;
            }
        } else if(action == 2) {
            // Moves matter here only for an edge-started touch, which is re-checked until it
            // leaves the edge.
            if(!this.active3) {
                return;
            }

            this.active3 = this.isEdgeTouch(event);
            if(this.active3) {
                return;
            }
        } else if(action == 6) {
            boolean _active = this.active3;
            return;
        } else {
            return;
        }
        // If the listener returns false, later events keep going to handleStart.
        this.active = this.listener.onSwipeBegin(this);
    }

    @Override
    protected void handleActive(int action, MotionEvent event) {
        if(action == 2) {
            this.updatePositions(event);
            // All three conditions must hold. For example, pressures 0.8 and 0.9 give about 0.89,
            // and a midpoint change of 0.4 still fails, so the anchor stays.
            if(this.currentPressure / this.previousPressure > 0.67F && Math.abs(this.currMidY - this.prevMidY) > 0.5F && this.listener.onSwipe(this)) {
                this.firstEvent.recycle();
                this.firstEvent = MotionEvent.obtain(event);
            }
        } else if(action == 3 || action == 6) {
            if(action == 6) {
                // Positions are refreshed on pointer up only, since a cancel event may not carry
                // usable pointer data.
                this.updatePositions(event);
            }
            if(!this.active3) {
                this.listener.onSwipeEnd(this);
            }
            // Both event copies are released and the flags and midpoints are cleared for the next
            // touch.
            this.reset();
        }
    }
}
