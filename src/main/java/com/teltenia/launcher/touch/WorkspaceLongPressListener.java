/*
 * Detects a long press on the workspace and opens the options popup at the press point, while
 * passing other touches on to the Workspace. On a down inside the inset bounds, onTouch posts this
 * runnable with a delay. run then confirms the finger stayed within 10 pixels, shows the popup and
 * blocks interception by the parent. The next event sends a cancel to the Workspace, and the rest
 * of the gesture is consumed. An up that the workspace is not handling is reported as a wallpaper
 * tap.
 */
package com.teltenia.launcher.touch;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.teltenia.launcher.AbstractFloatingView;
import com.teltenia.launcher.CellLayout;
import com.teltenia.launcher.DeviceProfile;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherState2;
import com.teltenia.launcher.Workspace;
import com.teltenia.launcher.views.OptionsPopupView;

public class WorkspaceLongPressListener implements View.OnTouchListener, Runnable {

    private final Launcher launcher;
    private final Workspace workspace;
    private final Rect hitRect = new Rect();

    private final PointF downPoint = new PointF();

    /**
     * The states are 0 idle, 1 waiting, 2 popup shown and 3 swallowing; only run moves 1 to 2, and
     * only onTouch moves 2 to 3.
     */
    private int longPressState = 0;

    /**
     * Last event position shifted by the workspace's left and top; run compares it with downPoint.
     */
    private PointF touchPoint = new PointF();

    public WorkspaceLongPressListener(Launcher l, Workspace w) {
        launcher = l;
        workspace = w;
    }

    /**
     * Checked on the down event and again in run, because a floating view, a folder or a state
     * change can appear during the delay.
     */
    private boolean isLongPressAllowed() {
        return (AbstractFloatingView.getTopView(launcher) == null
                        && launcher.isInState(LauncherState2.WORKSPACE)
                        && !workspace.isSwitchingState()
                        && workspace.getOpenFolder() == null);
    }

    private void cancelLongPress() {
        // Drops any pending run so that a stale callback cannot show the popup.
        workspace.removeCallbacks(this);
        longPressState = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getActionMasked();

        if (event.getPointerCount() > 1) {
            // Multi-touch event. Cancel long press and return.
            cancelLongPress();
            return true;
        }

        touchPoint.x = event.getX();
        touchPoint.y = event.getY();
        touchPoint.offset(workspace.getLeft(), workspace.getTop());

        if (action == MotionEvent.ACTION_DOWN) {
            // Detect long press
            boolean shouldTrigger = isLongPressAllowed();
            if (shouldTrigger) {
                DeviceProfile grid = launcher.getDeviceProfile();
                final FrameLayout root = launcher.getDragLayer();
                final Rect workspaceInset = grid.getWorkspaceInsets();
                // For example, a 1080x1920 root with insets of top 100 and bottom 200 and an
                // edgeMargin of 20 gives the rect (20,120)-(1060,1700), so a down at y=1800 starts
                // no wait.
                hitRect.set(workspaceInset.left, workspaceInset.top,
                        root.getWidth() - workspaceInset.right,
                        root.getHeight() - workspaceInset.bottom);
                hitRect.inset(grid.edgeMargin, grid.edgeMargin);
                shouldTrigger = hitRect.contains((int) touchPoint.x, (int) touchPoint.y);
            }
            // Clears any earlier pending run so only one is ever queued.
            cancelLongPress();
            if (shouldTrigger) {
                longPressState = 1;  // WAITING_FOR_TRIGGER
                downPoint.set(touchPoint.x, touchPoint.y);
                // The delay is the system long-press timeout plus 100 ms.
                workspace.postDelayed(this, ViewConfiguration.getLongPressTimeout() + 100);
            }
            // The Workspace still receives the down event so it can start scrolling if the finger
            // moves.
            workspace.onTouchEvent(event);
            return true;
        }

        if (longPressState == 2) {  // LISTENING
            // Reset the touch event handling
            event.setAction(MotionEvent.ACTION_CANCEL);
            workspace.onTouchEvent(event);
            event.setAction(action);
            longPressState = 3;  // FORWARD_EVENTS
        }

        boolean consumed = false;
        switch (longPressState) {
            case 3:  // FORWARD_EVENTS:
                consumed = true;
                break;
            case 1:  // WAITING_FOR_TRIGGER:
                workspace.onTouchEvent(event);
                // Once the workspace starts handling the touch, for example a scroll, waiting is
                // cancelled so run does nothing.
                if (workspace.isHandlingTouch()) {
                    // If workspace scrolling started, cancel long press.
                    cancelLongPress();
                }
                consumed = true;
                break;
        }

        // A wallpaper tap is reported only when the workspace is not actively tracking the touch.
        if ((action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP)
                && !workspace.isTouchActive()) {
            if ((CellLayout) workspace.getChildAt(workspace.getCurrentPage()) != null) {
                workspace.onWallpaperTap(event);
            }
        }

        if ((action == MotionEvent.ACTION_UP) ||
                (action == MotionEvent.ACTION_CANCEL)) {
            cancelLongPress();
        }

        // While idle, events after the down are not consumed.
        return consumed;
    }

    @Override
    public void run() {
        if (longPressState == 1) {
            // WAITING_FOR_TRIGGER
            if (isLongPressAllowed() && Math.abs(downPoint.x - touchPoint.x) <= 10.0f && Math.abs(downPoint.y - touchPoint.y) <= 10.0f) {
                longPressState = 2;  // LISTENING
                // Stops parent views from taking the rest of the gesture away from this listener.
                workspace.getParent().requestDisallowInterceptTouchEvent(true);
                workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                OptionsPopupView.showAt(launcher, downPoint.x, downPoint.y);
            } else {
                cancelLongPress();
            }
        }
    }

}
