/*
 * Task that applies the pager's pending update only when its flag is set, and clears the flag
 * after the update returns.
 */
package com.teltenia.draggablegridviewpager;

class PendingUpdateRunnable implements Runnable {

    final DraggableGridViewPager pager;

    PendingUpdateRunnable(DraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.pendingUpdate) {
            pager.applyPendingUpdate();
            pager.pendingUpdate = false;
        }
    }
}
