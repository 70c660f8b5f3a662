/*
 * Keeps one drag at a time in fields that startDrag sets and endDrag clears. The DragLayer must
 * pass touch events through onInterceptTouchEvent and onTouchEvent, which also record the last
 * touch that startDrag uses as the finger's position. A drop and a cancel both end in endDrag,
 * which removes the drag view unless a target deferred it, calls the prepare callbacks and frees
 * the velocity tracker. A drag held near a side edge schedules a StateUpdateRunnable on the main
 * looper to turn pages through the DragScroller.
 */
package com.teltenia.launcher;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Runs a drag over the DragLayer: startDrag lifts a picture of the item (an AnimatedDragView), the
 * layer hands on the touch events, and each move finds the registered DropTarget under the drag
 * region's centre and tells it of enter, over and exit. Release drops the item on that target if it
 * takes it, or, flung fast toward the delete target, on that one; the drag source is told the result
 * through DragHandler.acceptDrop. Prepare callbacks hear of each drag's start (onItemEvent) and end
 * (prepare).
 */
public class DragController {
    /** Fling speed, in px per second upward, that deletes the item over the delete target. */
    private static final int FLING_TO_DELETE_VELOCITY = 1500;

    final DragLayer dragLayer;
    /**
     * Searched from the end, so a target added later wins where hit rects overlap.
     */
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final ArrayList<PrepareCallback> prepareCallbacks = new ArrayList<PrepareCallback>();
    private final Rect hitRect = new Rect();
    /**
     * Last touch in layer coordinates, updated by both touch entry points.
     */
    private final int[] lastTouch = new int[2];
    private final float[] center = new float[2];
    /**
     * Example: on a density 3 screen the threshold is 4500 px per second.
     */
    private final int flingVelocity;
    private DropTarget deleteTarget;
    /**
     * The target that last got onDragEnter, so the next change can send it onDragExit.
     */
    private DropTarget lastDropTarget;
    private DragHandler dragSource;
    private DragItemInfo dragObject;
    private VelocityTracker velocityTracker;
    private boolean dragging;

    public DragController(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
        dragLayer.dragController = this;
        flingVelocity = (int) (FLING_TO_DELETE_VELOCITY * dragLayer.getResources().getDisplayMetrics().density);
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public void addPrepareCallback(PrepareCallback callback) {
        prepareCallbacks.add(callback);
    }

    public void removeDragListener(PrepareCallback callback) {
        prepareCallbacks.remove(callback);
    }

    /** The target a fast upward fling drops on, wherever it ends. */
    public void setDeleteTarget(DropTarget target) {
        deleteTarget = target;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Starts a drag of dragData from source. The bitmap stands at (dragLayerX, dragLayerY) in the
     * layer; the finger keeps its place on it. dragRegion is the item's part of the bitmap, or null
     * for all of it.
     */
    public AnimatedDragView startDrag(Bitmap bitmap, int dragLayerX, int dragLayerY, DragHandler source,
            Object dragData, Rect dragRegion, float initialScale) {
        // Iterates a copy, so a callback may add or remove callbacks during the call.
        for (PrepareCallback callback : new ArrayList<PrepareCallback>(prepareCallbacks)) {
            callback.onItemEvent(source, dragData, 0);
        }
        // Where the finger sits on the bitmap: touch (300, 500) over a bitmap placed at (260, 440)
        // gives (40, 60).
        int registrationX = lastTouch[0] - dragLayerX;
        int registrationY = lastTouch[1] - dragLayerY;
        dragging = true;
        dragSource = source;
        dragObject = new DragItemInfo();
        dragObject.dragData = dragData;
        dragObject.dropTarget = source;
        // Offsets count from the drag region: with region left 10, offsetX is 30.
        dragObject.offsetX = registrationX - (dragRegion == null ? 0 : dragRegion.left);
        dragObject.offsetY = registrationY - (dragRegion == null ? 0 : dragRegion.top);
        AnimatedDragView dragView = new AnimatedDragView(dragLayer, bitmap, registrationX, registrationY, initialScale);
        if (dragRegion != null) {
            // Copied, so the caller may reuse its rect.
            dragView.setDragRegion(new Rect(dragRegion));
        }
        dragObject.dragView = dragView;
        dragView.show(lastTouch[0], lastTouch[1]);
        // An immediate move finds the target under the finger and sends it enter and over before
        // any motion.
        handleMoveEvent(lastTouch[0], lastTouch[1]);
        return dragView;
    }

    /** Ends the drag with no drop: the target is left and the source told of a failed drop. */
    public void cancelDrag() {
        if (dragging) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            // Cleared so endDrag removes the drag view and the source sees an undropped, failed
            // drag.
            dragObject.deferred = false;
            dragObject.dropped = false;
            dragSource.acceptDrop(null, dragObject, false, false);
        }
        // Outside the check; endDrag itself returns when no drag runs.
        endDrag();
    }

    private void endDrag() {
        if (!dragging) {
            return;
        }
        dragging = false;
        lastDropTarget = null;
        clearScrollRunnable();
        // A deferred view belongs to its target's animation, which ends in onDeferredEndDrag.
        if (!dragObject.deferred && dragObject.dragView != null) {
            dragObject.dragView.remove();
        }
        for (PrepareCallback callback : new ArrayList<PrepareCallback>(prepareCallbacks)) {
            callback.prepare();
        }
        // The tracker goes after each drag; the next touch event obtains a new one.
        releaseVelocityTracker();
    }

    /** The drop animation of the drag view has ended (DragLayer): the view goes. */
    public void onDeferredEndDrag(AnimatedDragView dragView) {
        dragView.remove();
    }

    /** A fling to delete has finished its animation: the source hears of it. */
    public void onDeferredEndFling(DragItemInfo d) {
        d.dropTarget.endDrag();
    }

    /** Runs the move step again at the last touch point, after the views under it changed. */
    public void forceTouchMove() {
        if (dragging) {
            handleMoveEvent(lastTouch[0], lastTouch[1]);
        }
    }

    /** Called by the DragLayer first: while a drag runs, it takes every touch event. */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event is recorded even with no drag running, so startDrag has the finger's last
        // position and the tracker its history.
        acquireVelocityTracker(ev);
        lastTouch[0] = (int) ev.getX();
        lastTouch[1] = (int) ev.getY();
        int action = ev.getActionMasked();
        // A down starts a new gesture; a fresh tracker keeps the last gesture's speed out of it.
        if (action == MotionEvent.ACTION_DOWN) {
            releaseVelocityTracker();
            acquireVelocityTracker(ev);
        } else if (dragging && action == MotionEvent.ACTION_UP) {
            drop(lastTouch[0], lastTouch[1]);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            cancelDrag();
        }
        // Read after a drop, so the up that ended the drag is not claimed.
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        acquireVelocityTracker(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        lastTouch[0] = x;
        lastTouch[1] = y;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            handleMoveEvent(x, y);
            break;
        case MotionEvent.ACTION_UP:
            // The up point is moved to first, so the target under it is current before the drop.
            handleMoveEvent(x, y);
            drop(x, y);
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelDrag();
            break;
        }
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        // Sideways travel summed since the last clearScrollRunnable; checkScrollArea compares it
        // with the touch slop.
        scrollDistance += Math.abs(x - dragObject.posX);
        dragObject.dragView.move(x, y);
        dragObject.posX = x;
        dragObject.posY = y;
        DropTarget target = findDropTarget(x, y);
        // Exit and enter go out only when the target changes; over goes out on every move.
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            if (target != null) {
                target.onDragEnter(dragObject);
            }
            lastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(dragObject);
        }
        checkScrollArea(x);
    }

    /** The enabled target whose hit rect holds the drag region's centre, the last registered first. */
    private DropTarget findDropTarget(int x, int y) {
        // Hit testing uses the drag region's centre, not the touch point.
        dragObject.getCenterPosition(center);
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            // Disabled targets are skipped and the search goes on below them.
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(hitRect);
            if (hitRect.contains((int) center[0], (int) center[1])) {
                return target;
            }
        }
        return null;
    }

    private void drop(int x, int y) {
        // A fast upward fling wins over whatever lies under the finger.
        PointF vec = flingToDeleteVelocity();
        if (vec != null && deleteTarget != null && deleteTarget.acceptDrop(dragObject)) {
            dragObject.dropped = true;
            // Both set before onFlingToDelete, so the target's animation owns the view and endDrag
            // leaves it.
            dragObject.deferred = true;
            deleteTarget.onFlingToDelete(dragObject, x, y, vec);
            // The source hears of the delete target with both flags true.
            dragSource.acceptDrop((View) deleteTarget, dragObject, true, true);
            endDrag();
            return;
        }
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        // Reset here, so only a target's onDrop can defer the view's removal, as DeleteDropTarget
        // does.
        dragObject.deferred = false;
        if (target != null) {
            dragObject.dropped = true;
            // Exit comes before the drop with dropped already true, so a target can keep its drop
            // look.
            target.onDragExit(dragObject);
            if (target.acceptDrop(dragObject)) {
                // onDrop only for a target that accepts; a refusal still counts as dropped but
                // reports accepted as false.
                target.onDrop(dragObject);
                accepted = true;
            }
        }
        // A target that is not a View is reported as null.
        dragSource.acceptDrop(target instanceof View ? (View) target : null, dragObject, false, accepted);
        endDrag();
    }

    /** The release velocity when the finger was flung upward fast enough, else null. */
    private PointF flingToDeleteVelocity() {
        if (velocityTracker == null) {
            return null;
        }
        ViewConfiguration config = ViewConfiguration.get(dragLayer.getContext());
        // Units of 1000 give px per second, capped at the system's maximum fling velocity.
        velocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
        float vy = velocityTracker.getYVelocity();
        // Upward is negative: with a 4500 threshold, -5000 is a fling, while -3000 or any downward
        // speed is not.
        if (vy >= -flingVelocity) {
            return null;
        }
        return new PointF(velocityTracker.getXVelocity(), vy);
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // ---- edge scroll -------------------------------------------------------------------------

    /** Delay before a drag held in a side band turns the page, and before the next turn. */
    private static final int SCROLL_DELAY = 500;
    private static final int RESCROLL_DELAY = 750;

    /** The pages a drag held at a side turns (the workspace); none, no edge scroll. */
    DragScroller scroller;
    /** 0 outside the side bands, 1 waiting in one for the scroll. */
    int scrollState;
    /** How far the drag has moved sideways since the last scroll. */
    int scrollDistance;
    /**
     * One fixed instance, so removeCallbacks can find it.
     */
    private final StateUpdateRunnable scrollRunnable = new StateUpdateRunnable(this);
    /**
     * Main-looper handler, so page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The pages turned by a drag held at a side of the screen. */
    public void setScroller(DragScroller scroller) {
        this.scroller = scroller;
    }

    /**
     * A drag entering a side band starts the wait for a page turn; one that leaves the bands
     * cancels it. Right after a turn, a drag that hardly moved waits longer for the next one.
     */
    private void checkScrollArea(int x) {
        // No scroller, or a layer not yet laid out, means no edge scroll.
        if (scroller == null || dragLayer.getWidth() == 0) {
            return;
        }
        // Each band is 8% of the width: on 1080 px, x below 86 is the left band and x above 994
        // the right.
        int zone = (int) (dragLayer.getWidth() * 0.08f);
        boolean left = x < zone;
        if (left || x > dragLayer.getWidth() - zone) {
            // Only the first entry schedules; staying in the band does not push the turn back.
            if (scrollState == 0) {
                scrollState = 1;
                scrollRunnable.setMode(left ? 0 : 1);
                dragLayer.onEnterScrollArea(left ? 0 : 1);
                int slop = ViewConfiguration.get(dragLayer.getContext()).getScaledWindowTouchSlop();
                // Fewer than slop pixels sideways since the last scroll waits 750 ms, otherwise
                // 500 ms.
                handler.postDelayed(scrollRunnable, scrollDistance < slop ? RESCROLL_DELAY : SCROLL_DELAY);
            }
        } else {
            clearScrollRunnable();
        }
    }

    private void clearScrollRunnable() {
        // The removal always happens; the exit calls go out and the sideways count restarts only
        // if a scroll was pending.
        handler.removeCallbacks(scrollRunnable);
        if (scrollState == 1) {
            scrollState = 0;
            scrollDistance = 0;
            if (scroller != null) {
                scroller.onExitScrollArea();
            }
            dragLayer.onExitScrollArea();
        }
    }
}
