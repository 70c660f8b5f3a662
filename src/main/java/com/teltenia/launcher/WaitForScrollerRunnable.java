/*
 * Checks the PagedView's scroller every 500 ms by reposting itself, and calls onScrollerFinished
 * once the scroller reports finished.
 */
package com.teltenia.launcher;

class WaitForScrollerRunnable implements Runnable {
    final PagedView pagedView;

    WaitForScrollerRunnable(PagedView pagedView3) {
        this.pagedView = pagedView3;
    }

    public void run() {
        if (this.pagedView.scroller.isFinished()) {
            this.pagedView.onScrollerFinished();
        } else {
            this.pagedView.postDelayed(this, 500);
        }
    }
}
