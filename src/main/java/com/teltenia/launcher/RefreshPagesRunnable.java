/*
 * Rebuilds the pages and moves to page 0, then calls onPageChanged(0, true) only when a page
 * exists, since an empty list has no page 0.
 */
package com.teltenia.launcher;

/**
 * Rebuilds the pages of the multi-select grid after its app list changed, and loads the first.
 */
class RefreshPagesRunnable implements Runnable {
    final SimpleAllAppsView view;

    RefreshPagesRunnable(SimpleAllAppsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.populatePages();
        view.setCurrentPage(0);
        if (view.getPageCount() > 0) {
            view.onPageChanged(0, true);
        }
    }
}
