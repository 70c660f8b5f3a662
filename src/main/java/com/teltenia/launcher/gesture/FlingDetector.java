/*
 * Turns touch motion into a fling direction code. Events accumulate in a VelocityTracker, which is
 * created lazily on the first event. When processEvent sees ACTION_UP, or is called with
 * horizontal set, the velocity in pixels per second is classified and sent to the listener: 2
 * right, 1 left, 4 down, 3 up, 0 none. The tracker is then recycled and nulled, so the next event
 * starts a fresh sample.
 */
package com.teltenia.launcher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class FlingDetector {
    private VelocityTracker velocityTracker = null;
    private FlingDirectionListener listener = null;
    private final int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();

    public FlingDetector() {
    }

    public void addEvent(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(event);
    }

    /**
     * With horizontal set, classification and the tracker release happen on every call, whatever
     * the action, so each result rests only on the events gathered since the previous call.
     */
    public void processEvent(MotionEvent event, boolean horizontal) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || horizontal) {
            // A unit of 1000 gives pixels per second, clamped to the system's maximum fling
            // velocity.
            this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
            int velocityX = (int)this.velocityTracker.getXVelocity();
            int velocityY = (int)this.velocityTracker.getYVelocity();
            if (this.listener != null) {
                byte direction = 0;
                if (horizontal) {
                    // The velocities are compared signed, not by magnitude. For example, vx 300
                    // and vy -800 still give 2, because 300 > -800.
                    if (velocityX > 200 && velocityX > velocityY) {
                        direction = 2;
                    } else if (velocityX < -200 && velocityY > velocityX) {
                        direction = 1;
                    }
                } else if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY > 200) {
                    direction = 4;
                } else if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY < -200) {
                    direction = 3;
                }

                // The listener is called even when no threshold is met, and then receives 0.
                this.listener.onFlingDirection(direction);
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }

        }
    }

    public void setListener(FlingDirectionListener listener) {
        this.listener = listener;
    }
}
