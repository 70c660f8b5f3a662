/*
 * Feeds every workspace touch to several detectors and turns what they report into numbered calls
 * to Workspace.handleGestureAction. onTouchEvent records the down and latest Y and resets the
 * per-touch flags on ACTION_DOWN. It gives every event to the double-tap detector, events with
 * more than one pointer (or a cancel) to the turn, swipe and pinch detectors, and single-finger
 * events to the fling detector. The fling detector calls back into onFlingDirection, which checks
 * the vertical travel against the touch slop. takeGesture keeps a per-touch flag, and the pinch
 * listener is handed this helper.
 */
package com.teltenia.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.teltenia.launcher.gesture.FlingDetector;
import com.teltenia.launcher.gesture.FlingDirectionListener;
import com.teltenia.launcher.gesture.RotateGestureDetector;
import com.teltenia.launcher.gesture.TwoFingerSwipeDetector;

/**
 * Turns the workspace's touches into home gestures: a double tap (7), one-finger flings up and
 * down (3/4), a two-finger turn (12/13), a two-finger swipe up and down (10/11) and a pinch in and
 * out (5/6). One two-finger gesture runs one action: the turn goes before the swipe, the swipe
 * before the pinch.
 */
class WorkspaceGestureHelper implements FlingDirectionListener {
    final Workspace workspace;
    private final GestureDetector doubleTapDetector;
    private final FlingDetector flingDetector = new FlingDetector();
    private final RotateGestureDetector turnDetector;
    private final TwoFingerSwipeDetector swipeDetector;
    private final RotateGestureDetector pinchDetector;
    /**
     * Scaled touch slop in pixels; onFlingDirection needs the distance from the down Y to the
     * latest Y to exceed it.
     */
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * Set when a second pointer goes down and kept until the next ACTION_DOWN, so a touch that
     * ever had two fingers never reaches the fling detector, even after one finger lifts.
     */
    private boolean multiTouch;
    /**
     * Cleared on ACTION_DOWN and set by the first takeGesture call of that touch.
     */
    private boolean gestureTaken;

    WorkspaceGestureHelper(Workspace workspace) {
        this.workspace = workspace;
        doubleTapDetector = new GestureDetector(workspace.getContext(), new DoubleTapGestureListener(workspace));
        flingDetector.setListener(this);
        turnDetector = new RotateGestureDetector(workspace.getContext(), new WorkspaceTurnGestureListener(workspace));
        swipeDetector = new TwoFingerSwipeDetector(workspace.getContext(), new WorkspaceSwipeGestureListener(workspace));
        // The pinch listener gets this helper as well as the workspace, which gives it access to
        // takeGesture.
        pinchDetector = new RotateGestureDetector(workspace.getContext(), new WorkspaceScaleGestureListener(workspace, this));
        touchSlop = ViewConfiguration.get(workspace.getContext()).getScaledTouchSlop();
    }

    /** Sees each touch of the workspace before its children and its paging. */
    void onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            multiTouch = false;
            gestureTaken = false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        }
        lastY = ev.getY();
        doubleTapDetector.onTouchEvent(ev);
        // The lift of the second finger (ACTION_POINTER_UP) still counts two pointers, so the
        // two-finger detectors see their gesture end; ACTION_CANCEL is passed so they can end a
        // gesture that was cut off.
        if (ev.getPointerCount() > 1 || action == MotionEvent.ACTION_CANCEL) {
            turnDetector.onTouchEvent(ev);
            swipeDetector.onTouchEvent(ev);
            pinchDetector.onTouchEvent(ev);
        }
        if (!multiTouch && action != MotionEvent.ACTION_CANCEL) {
            flingDetector.processEvent(ev, false);
        }
    }

    /** A fling up or down with one finger that went past the slop, while the pages held still. */
    @Override
    public void onFlingDirection(int direction) {
        // Only up and down directions act. For example, down at Y 500 and the latest event at Y
        // 300 with a slop of 24 gives a travel of 200 > 24, so the action runs unless the
        // workspace is handling the touch itself.
        if ((direction == 3 || direction == 4) && Math.abs(lastY - downY) > touchSlop && !workspace.isHandlingTouch()) {
            workspace.handleGestureAction(direction);
        }
    }

    /** The first action of a touch gesture takes it; later ones of the same gesture do nothing. */
    boolean takeGesture() {
        boolean free = !gestureTaken;
        gestureTaken = true;
        return free;
    }
}
