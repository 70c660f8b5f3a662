/*
 * Runnable that, when run, only sets the search view's pressed flag back to true.
 */
package com.teltenia.launcher;

/**
 * Runs after the release animation of a search result and lets the next press animate again.
 */
class ViewResetRunnable implements Runnable {
    final AppsYaHooSearchView view;

    ViewResetRunnable(AppsYaHooSearchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.pressed = true;
    }
}
