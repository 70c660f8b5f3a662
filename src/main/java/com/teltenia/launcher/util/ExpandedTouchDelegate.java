/*
 * Touch delegate that lets a target view receive touches from an area larger than its own bounds.
 * setBounds stores the target rectangle and a copy grown by slop on every side. A down event
 * inside the larger area starts a gesture, and the later move, up and cancel events of that
 * gesture go to the target as well. Each forwarded event is shifted into the target's coordinates,
 * or centred on the target when the down landed outside its real bounds, and then restored for the
 * caller.
 */
package com.teltenia.launcher.util;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public class ExpandedTouchDelegate extends TouchDelegate {

    /**
     * The superclass gets an empty rectangle because hit testing is done here with the float
     * bounds.
     */
    private static final Rect sEmptyRect = new Rect();

    private final RectF touchBounds;
    private final RectF targetBounds;
    private View delegateView;
    private float slop;

    /** Whether or not the actual touch event happened in the touch bounds */
    private boolean touchActive;
    /**
     * Set on each down that starts a gesture and kept until the next one, so every event of that
     * gesture is remapped the same way.
     */
    private boolean outsideTarget;

    public ExpandedTouchDelegate(View target) {
        super(sEmptyRect, target);

        this.delegateView = target;
        targetBounds = new RectF();
        touchBounds = new RectF();
    }

    public void setBounds(int left, int top, int right, int bottom) {
        targetBounds.set(left, top, right, bottom);

        touchBounds.set(targetBounds);
        // A negative inset grows the rectangle: for example, bounds (10,10,50,50) with slop 8
        // become (2,2,58,58).
        touchBounds.inset(-slop, -slop);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean sendToDelegate = false;
        boolean result = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchActive = touchBounds.contains(event.getX(), event.getY());
            if (touchActive) {
                outsideTarget = !targetBounds.contains(event.getX(), event.getY());
                sendToDelegate = true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves are forwarded only for a gesture whose down fell inside the touch area.
            sendToDelegate = touchActive;
            break;

        case MotionEvent.ACTION_CANCEL:
            sendToDelegate = touchActive;
            // Cancel and up end the gesture but are still forwarded, so the target sees it finish.
            touchActive = false;
            break;
        case MotionEvent.ACTION_UP:
            sendToDelegate = touchActive;
            touchActive = false;
            break;
        }

        if (sendToDelegate) {
            final View delegateView = this.delegateView;
            float oldX = event.getX();
            float oldY = event.getY();

            // A gesture that started outside the target is centred: a 40 by 40 target gets
            // (20,20). A gesture that started inside is offset: a touch at (30,25) on a target
            // whose left and top are (10,10) becomes (20,15).
            if (outsideTarget) {
                // When outside, we want to send this event remapped into the middle of the target
                event.setLocation(targetBounds.width() / 2, targetBounds.height() / 2);
            } else {
                // Otherwise send an event remapped relative to the target's origin
                event.offsetLocation(-targetBounds.left, -targetBounds.top);
            }

            result = delegateView.dispatchTouchEvent(event);
            // Restores the original coordinates because the same event object goes back to the
            // caller.
            event.setLocation(oldX, oldY);
        }
        return result;
    }
}
