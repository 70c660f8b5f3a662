/*
 * Asks the tab host's tab widget for a new layout pass and changes nothing else.
 */
package com.teltenia.launcher;

/** Lays the tab widget out again once the tab host has given it the content pane's width. */
class ResizeRunnable implements Runnable {
    final EditModeTabHost tabHost;

    ResizeRunnable(EditModeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public void run() {
        tabHost.tabWidget.requestLayout();
    }
}
