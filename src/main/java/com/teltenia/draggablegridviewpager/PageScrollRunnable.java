/*
 * Task that, when run, sets the given pager's scroll state to 0.
 */
package com.teltenia.draggablegridviewpager;

class PageScrollRunnable implements Runnable {

    final DraggableGridViewPager pager;

    PageScrollRunnable(DraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setScrollState(0);
    }
}
