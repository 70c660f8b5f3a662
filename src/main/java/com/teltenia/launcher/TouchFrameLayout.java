/*
 * Base layout that watches for long presses on itself and blocks its children from taking focus. A
 * touch down calls postLongPress on the helper and registers this view with the drag layer as its
 * touch state listener; up or cancel calls cancelLongPress. Once LongPressHelper2 reports a long
 * press, the next intercepted event is taken from the children and the press state is cleared.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class TouchFrameLayout extends FrameLayout implements TouchStateListener {
    /**
     * @param object if you don't want to setup new Rect, you can pass null.
     * @return a zero rect.
     */
    public static Rect zeroRect(Rect object) {
        if (object == null) {
            object = new Rect(0, 0, 0, 0);
        } else {
            object.set(0, 0, 0, 0);
        }
        return object;
    }

    private DragLayer dragLayer;
    private LongPressHelper2 touchHelper = new LongPressHelper2(this);

    /**
     * The context must be a Launcher, or the cast throws ClassCastException; the drag layer is
     * read once, here.
     */
    public TouchFrameLayout(Context context) {
        super(context);
        dragLayer = ((Launcher) context).getDragLayer();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        touchHelper.cancelLongPress();
    }

    @Override
    public int getDescendantFocusability() {
        return FOCUS_BLOCK_DESCENDANTS;
    }

    public void onPositionChanged(Object model, int newPos, int oldPos, int cellX, int cellY) {
    }

    @Override
    public void resetTouchState() {
        touchHelper.cancelLongPress();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true makes the children receive ACTION_CANCEL and sends the rest of the
        // gesture to onTouchEvent.
        if (touchHelper.hasLongPressed()) {
            touchHelper.cancelLongPress();
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchHelper.postLongPress();
                dragLayer.setTouchStateListener(this);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHelper.cancelLongPress();
        }
        // Other events pass through, so children still get them while a long press is pending.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHelper.cancelLongPress();
                break;
        }
        return false;
    }
}
