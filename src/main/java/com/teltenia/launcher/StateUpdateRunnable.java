/*
 * Runs one scroll step for DragController, doing nothing when the controller has no scroller. It
 * scrolls left when mode is 0 and right otherwise, resets the scroll state and distance to 0, and
 * tells the scroller and drag layer that the scroll area was exited. If a drag is still active, it
 * forces a touch move.
 */
package com.teltenia.launcher;

class StateUpdateRunnable implements Runnable {
    /**
     * The mode defaults to 0, meaning left, until setMode changes it.
     */
    private int mode;
    final DragController owner;

    StateUpdateRunnable(DragController controller) {
        owner = controller;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        if (owner.scroller != null) {
            if (this.mode == 0) {
                owner.scroller.scrollLeft();
            } else {
                owner.scroller.scrollRight();
            }
            owner.scrollState = 0;
            owner.scrollDistance = 0;
            owner.scroller.onExitScrollArea();
            owner.dragLayer.onExitScrollArea();
            if (owner.isDragging()) {
                owner.forceTouchMove();
            }
        }
    }
}
