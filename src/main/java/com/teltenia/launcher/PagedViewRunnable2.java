/*
 * Runs an action and then notifies the paged view via onRunnableFinished; if the action throws,
 * the notice is skipped.
 */
package com.teltenia.launcher;

class PagedViewRunnable2 implements Runnable {
    final PagedView pagedView;
    final Runnable action;

    PagedViewRunnable2(PagedView pagedView, Runnable action) {
        this.pagedView = pagedView;
        this.action = action;
    }

    @Override
    public void run() {
        this.action.run();
        this.pagedView.onRunnableFinished();
    }
}
