/*
 * Turns a stream of touch events into drag and fling callbacks. onTouchEvent keeps the last
 * reported position in lastX/lastY and a VelocityTracker that lives from ACTION_DOWN until
 * ACTION_UP or ACTION_CANCEL. Moves are ignored until the distance from the down point reaches the
 * touch slop. After that, each move reports its delta to the listener and re-bases lastX/lastY. On
 * release during a drag, a fast enough tracked velocity becomes a fling. Coordinates come from
 * getActiveX/getActiveY, which subclasses override to follow one chosen pointer.
 */
package com.teltenia.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.teltenia.photoview.PhotoViewListener;

public class MoveGestureDetector {
    /**
     * Must be a PhotoViewListener by the time a drag starts, because onTouchEvent casts it to that
     * type before calling onDrag and onFling.
     */
    protected OnGestureListener listener;

    /**
     * Scaled to the display density by ViewConfiguration, in pixels per second, the same unit that
     * computeCurrentVelocity(1000) yields below.
     */
    final float minFlingVelocity;
    /**
     * Distance in pixels that a pointer must travel from the down point before its moves count as
     * a drag.
     */
    final float touchSlop;
    
    /**
     * Position of the last event handed to onDrag, or the down point until dragging begins;
     * MultiPointerGestureDetector also moves it when the active pointer changes.
     */
    float lastX;
    float lastY;
    /**
     * Non-null only between ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;
    private boolean isDragging;


    float getActiveX(MotionEvent ev) {
        throw null;
    }

    float getActiveY(MotionEvent ev) {
        throw null;
    }
    
    

    public MoveGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    public void setListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public boolean isScaling() {
        throw null;
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture. The switch matches
     * the raw getAction() value, so pointer-down and pointer-up actions carrying index bits match
     * no case here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker is obtained for every gesture and seeded with the down event.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                lastX = getActiveX(event);
                lastY = getActiveY(event);
                isDragging = false;
                break;
                
            case MotionEvent.ACTION_MOVE: 
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX, dy = y
                        - lastY;

                // Once the slop is crossed, isDragging stays true until the next ACTION_DOWN, so
                // later small moves are reported too. Example: with a slop of 8 px, a move of
                // dx=6, dy=6 gives sqrt(72), about 8.49, and starts the drag.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx)
                            + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    ((PhotoViewListener) listener).onDrag(dx, dy);
                    // lastX/lastY advance only while dragging, so before the slop is crossed the
                    // distance is measured from the down point and not from the previous move.
                    lastX = x;
                    lastY = y;

                    // Movements are added only once dragging, so the velocity ignores the sub-slop
                    // start of the gesture.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    if (null != velocityTracker) {
                        // The release point becomes the start position passed to onFling.
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);

                        // A fling fires if either axis alone reaches minFlingVelocity; for
                        // example, with a minimum of 50, vX=-30 and vY=120 qualifies because 120
                        // >= 50. Both velocities are negated before they reach onFling.
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            ((PhotoViewListener) listener).onFling(lastX,
                                    lastY, -vX, -vY);
                                
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    // Nulling the field after recycling keeps later events from touching a tracker
                    // that has gone back to the pool.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    // A cancelled gesture never flings; it only releases the tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }
}
