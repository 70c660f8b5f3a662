/*
 * Base for two-pointer gesture detectors. onTouchEvent masks the action and routes it to
 * handleStart until a subclass sets active, and to handleActive after that. Subclasses keep a copy
 * of the anchor event in firstEvent and the latest event in lastEvent, and compute pointer vectors
 * and pressures from them. reset recycles both copies and clears active. isEdgeTouch reports
 * whether either pointer lies within the system edge slop of the display border.
 */
package com.teltenia.launcher.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class MultiTouchGestureDetector {
    /**
     * The edge slop in pixels for this display's density, as given by ViewConfiguration.
     */
    private final float edgeSlop;
    private float maxX;
    private float maxY;
    protected final Context context;
    protected MotionEvent firstEvent;
    protected MotionEvent lastEvent;
    protected float currentPressure;
    protected float previousPressure;
    protected boolean active;
    protected float prevVecX;
    protected float prevVecY;
    protected float currVecX;
    protected float currVecY;

    public MultiTouchGestureDetector(Context context) {
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.edgeSlop = (float)configuration.getScaledEdgeSlop();
    }

    /**
     * Pointer 1's screen position is estimated by adding pointer 0's offset between raw and view
     * coordinates. With only one pointer, the second position stays (0, 0), which counts as an
     * edge touch whenever edgeSlop is positive.
     */
    protected boolean isEdgeTouch(MotionEvent event) {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // The bounds are recomputed from the current display metrics on each call. For example, a
        // width of 1080 and a slop of 24 give maxX 1056.
        this.maxX = (float)metrics.widthPixels - this.edgeSlop;
        this.maxY = (float)metrics.heightPixels - this.edgeSlop;
        float maxX = this.maxX;
        float maxY = this.maxY;
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float offset = event.getRawX() - event.getX();
        float secondY = 0.0F;
        float secondX = 0.0F;
        if(1 < event.getPointerCount()) {
            secondX = offset + event.getX(1);
        }

        offset = event.getRawY() - event.getY();
        if(1 < event.getPointerCount()) {
            secondY = offset + event.getY(1);
        }

        boolean firstAtEdge = rawX < edgeSlop || rawY < edgeSlop || rawX > maxX || rawY > maxY;
        boolean secondAtEdge = secondX < edgeSlop || secondY < edgeSlop || secondX > maxX || secondY > maxY;
        // The result is true if either pointer is at an edge.
        if(firstAtEdge && secondAtEdge) {
            return true;
        } else if(firstAtEdge) {
            return true;
        } else {
            return secondAtEdge;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 255 removes the pointer index bits. As a result, a second finger going down
        // reads as 5 and a finger lifting reads as 6, whichever pointer moved.
        int action = event.getAction() & 255;
        if(!this.active) {
            this.handleStart(action, event);
        } else {
            this.handleActive(action, event);
        }

        // Always claims the event, so the caller sees every event consumed.
        return true;
    }

    protected void reset() {
        if(this.firstEvent != null) {
            this.firstEvent.recycle();
            this.firstEvent = null;
        }

        if(this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }

        this.active = false;
    }

    protected abstract void handleActive(int action, MotionEvent event);

    protected abstract void handleStart(int action, MotionEvent event);
}
