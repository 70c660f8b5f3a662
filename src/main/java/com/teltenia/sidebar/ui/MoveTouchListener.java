/*
 * Tracks a finger moving over the sidebar and never consumes events. Before drag mode, sideways
 * travel past touch slop calls beginDrag. In drag mode, the finger picks a section and then an
 * action within it; leaving every section resets the sidebar and sets the section to -2. Lifting
 * the finger or cancelling removes the pending moveRunnable and finishes the touch.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {
    final SidebarView sidebar;

    MoveTouchListener(SidebarView sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!sidebar.enabled) {
            return false;
        }

        int eventType = event.getAction();
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        int i;

        switch (eventType) {
            case MotionEvent.ACTION_MOVE: {
                // Only horizontal travel from downPos is compared: with a slop of 16, moving 20 px
                // sideways calls beginDrag, but this event is still passed on unhandled.
                if (!sidebar.dragMode) {
                    float dragDelta = Math.abs(sidebar.downPos[1] - eventY);
                    float scrollDelta = Math.abs(sidebar.downPos[0] - eventX);

                    if (scrollDelta > sidebar.touchSlop) {
                        sidebar.beginDrag();
                    }
                    return false;
                }

                int screenX = (int) eventX;
                int screenY = (int) eventY;
                if (!sidebar.isInSection(screenX, screenY)) {
                    // The reset runs only when the section is neither -2 nor 2. Setting it to -2
                    // afterwards stops later moves outside the sections from repeating it.
                    if (sidebar.currentSection != -2 && sidebar.currentSection != 2) {
                        sidebar.resetSection();

                        sidebar.cancelAllTasks();
                        sidebar.restoreSavedSearchBar();

                        int prevSection = sidebar.currentSection;
                        sidebar.currentSection = -2;
                    }
                    return false;
                }

                int newSection = sidebar.getSectionAt(screenX, screenY);
                // On a section change, the new section is stored before switchToSection, which
                // receives the previous one. The anchor is taken from this x, and the swipe
                // distance restarts here.
                if (newSection != sidebar.currentSection) {
                    int prevSection = sidebar.currentSection;
                    sidebar.currentSection = newSection;
                    sidebar.anchorPosition = sidebar.getActionIndex(screenX);
                    sidebar.switchToSection(prevSection);

                    sidebar.startPos[0] = eventX;
                }

                // Actions change only after moving swipeThreshold horizontally from startPos: with
                // a threshold of 40 and a start of 100, an x of 130 does nothing yet.
                float delta = Math.abs(sidebar.startPos[0] - eventX);
                if (delta < sidebar.swipeThreshold) {
                    return false;
                }

                // -1 means there is no anchor yet, so the first move past the threshold only sets
                // one.
                if (sidebar.anchorPosition == -1) {
                    sidebar.anchorPosition = sidebar.getActionIndex(screenX);
                    return false;
                }

                i = sidebar.getActionIndex(screenX);
                sidebar.updateAction(screenX);

                // When the action index changes, both anchor and origin move here, so the next
                // change needs another full threshold of travel.
                if (sidebar.anchorPosition != i) {
                    sidebar.anchorPosition = i;
                    sidebar.startPos[0] = eventX;
                }

                return false;
            }
            case MotionEvent.ACTION_UP:
                // Lifting the finger finishes the touch only if drag mode had started, while a
                // cancel always finishes it.
                sidebar.handler.removeCallbacks(sidebar.moveRunnable);
                if (!sidebar.dragMode) break;
                sidebar.finishTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                sidebar.handler.removeCallbacks(sidebar.moveRunnable);
                sidebar.finishTouch();
                break;
        }
        return false;
    }
}
