/*
 * Touch interceptor on the drag layer that owns the resize frames for widgets. Each
 * showResizeFrame adds a full-size frame to the drag layer and records it. onTouch claims a
 * gesture when its down lands on a frame's resize area, feeds each move to that frame as the
 * offset from the down point, and on up tells the frame to start its resize. A down anywhere else
 * calls reset(), which finishes and removes every frame.
 */
package com.teltenia.launcher;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Keeps the resize frames laid over widgets in the drag layer. A touch on a frame's edge resizes
 * its widget; a touch anywhere else commits every frame's span and takes the frames away.
 */
public class WidgetResizer implements View.OnTouchListener {
    private final Launcher launcher;
    private final ArrayList<ResizableWidgetFrame> frames = new ArrayList<ResizableWidgetFrame>();
    private ResizableWidgetFrame currentFrame;
    private int downX;
    private int downY;

    public WidgetResizer(Launcher launcher) {
        this.launcher = launcher;
        // Registered in the constructor, so from then on every touch on the drag layer reaches
        // onTouch first.
        launcher.getDragLayer().setInterceptTouchListener(this);
    }

    /** A system widget's frame. */
    public void showResizeFrame(ItemInfo item, LauncherWidgetHostView widget, CellLayout cellLayout) {
        addFrame(widget, cellLayout);
    }

    /** A launcher widget's frame. */
    public void showResizeFrame(ItemInfo item, TouchFrameLayout widget, CellLayout cellLayout) {
        addFrame(widget, cellLayout);
    }

    private void addFrame(View widget, CellLayout cellLayout) {
        DragLayer dragLayer = launcher.getDragLayer();
        ResizableWidgetFrame frame = new ResizableWidgetFrame(launcher, widget, cellLayout, dragLayer);
        // -1 by -1 is MATCH_PARENT on both sides.
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(-1, -1);
        lp.customPosition = true;
        dragLayer.addView(frame, lp);
        frames.add(frame);
        // The frame is fitted to its widget's cells only after it is attached to the drag layer.
        frame.applyCellBounds(false);
    }

    /** Commits the span of every open frame and takes the frames away. */
    public void reset() {
        // Frames are removed inside the loop, but the list is cleared only after it, so the
        // iteration is not disturbed.
        for (ResizableWidgetFrame frame : frames) {
            frame.finishResize();
            launcher.getDragLayer().removeView(frame);
        }
        frames.clear();
        currentFrame = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (currentFrame != null) {
                    // the down that started this resize, handed on to the layer's onTouchEvent
                    return true;
                }
                // A frame takes the touch only when the point lies inside its bounds and its own
                // hit test, given frame-local coordinates, accepts it; the first such frame wins.
                for (ResizableWidgetFrame frame : frames) {
                    if (x >= frame.getLeft() && x < frame.getRight() && y >= frame.getTop() && y < frame.getBottom()
                            && frame.checkResizeTouch(x - frame.getLeft(), y - frame.getTop())) {
                        currentFrame = frame;
                        downX = x;
                        downY = y;
                        return true;
                    }
                }
                // A down outside every frame ends all resizes but is not consumed, so the tap
                // still reaches what lies beneath.
                if (!frames.isEmpty()) {
                    reset();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (currentFrame == null) {
                    return false;
                }
                // The offset is always measured from the down point, not from the last move: a
                // down at x 100 and a move to x 130 pass 30.
                currentFrame.resizeBy(x - downX, y - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentFrame == null) {
                    return false;
                }
                // The last position is applied before the resize starts and the gesture is
                // released.
                currentFrame.resizeBy(x - downX, y - downY);
                currentFrame.startResize();
                currentFrame = null;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a frame holds the
                // gesture.
                return currentFrame != null;
        }
    }
}
