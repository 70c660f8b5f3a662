/*
 * Runnable that refreshes the paged view's pages when run.
 */
package com.teltenia.launcher;

class PagedViewRunnable implements Runnable {
    final PagedView pagedView;

    PagedViewRunnable(PagedView paramPagedView) {
        this.pagedView = paramPagedView;
    }

    public void run() {
    	pagedView.refreshPages();
    }
}
