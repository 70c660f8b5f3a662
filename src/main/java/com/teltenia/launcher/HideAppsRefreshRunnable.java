/*
 * Calls invalidatePageData when run, so the hidden-apps pages are rebuilt after the page count has
 * been set.
 */
package com.teltenia.launcher;

/** Rebuilds the hidden-apps pages after updatePageLayout has set the page count. */
class HideAppsRefreshRunnable implements Runnable {
    final SimpleHideAppsView view;

    HideAppsRefreshRunnable(SimpleHideAppsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidatePageData();
    }
}
