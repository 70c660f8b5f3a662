/*
 * Sets the view's canAnimate flag to true when it runs.
 */
package com.teltenia.launcher;

class ShowHideAppsRunnable implements Runnable {
    final SimpleHideAppsView view;

    ShowHideAppsRunnable(SimpleHideAppsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.canAnimate = true;
    }
}
