/*
 * Handles the first touch on the sidebar and ignores every event while the sidebar is disabled. On
 * a press it either expands a pinned auto-hide sidebar and schedules its auto-hide, or clears drag
 * mode and records the raw press point for later movement checks.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class DownTouchListener implements View.OnTouchListener {
    final SidebarView sidebar;

    DownTouchListener(SidebarView sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int i = event.getAction();
        if(!sidebar.enabled) {
            return false;
        }

        if(i == MotionEvent.ACTION_DOWN) {
            // The pinned auto-hide case consumes the press and starts no drag tracking;
            // autoHideTask runs 3000 ms later.
            if(sidebar.pinned && sidebar.settings.autoHide) {
                sidebar.setExpanded(true);
                sidebar.handler.postDelayed(sidebar.autoHideTask, 3000L);
                return true;
            }
            else {
                // Both startPos and downPos start at the press point; the event is not consumed,
                // so the gesture continues to other handlers.
                sidebar.dragMode = false;
                sidebar.startPos[0] = event.getRawX();
                sidebar.startPos[1] = event.getRawY();
                sidebar.downPos[0] = event.getRawX();
                sidebar.downPos[1] = event.getRawY();
            }
        }

        return false;
    }
}
