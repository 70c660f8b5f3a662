/*
 * Extends the drag detector to multi-touch by tracking one active pointer id and feeding that
 * pointer's coordinates to the base class. Each event first updates the active id, then converts
 * that id to an index for this event, and then runs the base logic, which reads coordinates
 * through the overridden getActiveX/getActiveY. When the active pointer lifts while others remain,
 * another pointer takes over and lastX/lastY move to it, so the next move delta does not jump.
 */
package com.teltenia.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(5)
public class MultiPointerGestureDetector extends MoveGestureDetector {

    private static final int INVALID_POINTER_ID = -1;

    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger down becomes the active pointer.
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Unpacks which pointer is lifting from the index bits of the action.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int sdkInt = Build.VERSION.SDK_INT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // When index 0 lifts, index 1 takes over; otherwise index 0 does. For example,
                    // with pointers at indices 0, 1 and 2, lifting index 1 hands control to index
                    // 0.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // Recomputed on every event because a pointer's index can differ between events while its
        // id stays fixed. With no active id, pointer id 0 is looked up instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        super.onTouchEvent(ev);
        
        return true;
    }

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // If the stored index does not work for this event (findPointerIndex returns -1 for an
        // unknown id), the first pointer's coordinate is used.
        try {
            return ev.getX(activePointerIndex);
        }
        catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        }
        catch (Exception e) {
            return ev.getY();
        }
    }
}
