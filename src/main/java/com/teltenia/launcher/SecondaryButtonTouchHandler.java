/*
 * Turns a stylus press with the secondary button held into a long-click attempt through
 * LongPressHelper. It tracks whether that button is currently held, so that releasing it, leaving
 * the view, lifting or cancelling ends the press through handleMove. Only the results of
 * tryLongClick can make handleTouchEvent return true.
 */
package com.teltenia.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SecondaryButtonTouchHandler {

    private View targetView;
    private LongPressHelper callback;
    private final float touchSlop;
    private boolean secondaryPressed;

    public SecondaryButtonTouchHandler(LongPressHelper callback, View targetView) {
        this.callback = callback;
        this.targetView = targetView;

        // Uses the view's density-scaled slop when a view is given, otherwise the unscaled
        // default.
        touchSlop = (this.targetView != null)
                ? ViewConfiguration.get(this.targetView.getContext()).getScaledTouchSlop()
                : ViewConfiguration.getTouchSlop();
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // Only pointer 0 is checked. A finger or mouse, or a stylus without the secondary button,
        // never counts as secondary.
        boolean isSecondary =
                event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                        && (event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == MotionEvent.BUTTON_SECONDARY;

        // The action is not masked, so pointer down and up events with an index fall into the
        // default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                secondaryPressed = isSecondary;
                if (!secondaryPressed) {
                    // Ignore non-secondary button press.
                    return false;
                }
                return callback.tryLongClick(event);
            case MotionEvent.ACTION_MOVE:
                // A move outside the view, widened by the slop, is ignored and keeps the pressed
                // state as it is.
                if (!FeatureFlags.isPointInView(targetView, event.getX(), event.getY(), touchSlop)) {
                    // Stop processing events if it goes beyond the viewgroup bounds
                    return false;
                } else if (!secondaryPressed && isSecondary) {
                    // Button press: Try long click action.
                    secondaryPressed = true;
                    return callback.tryLongClick(event);
                } else if (secondaryPressed && !isSecondary) {
                    // Button un-press, notify a cancel.
                    secondaryPressed = false;
                    callback.handleMove(event);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel after a normal press returns false without calling the helper.
                if (!secondaryPressed) {
                    return false;
                }

                secondaryPressed = false;
                // Cancel long press.
                callback.handleMove(event);
                return false;
            default:
                return false;
        }
    }
}
