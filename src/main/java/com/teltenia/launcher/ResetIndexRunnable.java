/*
 * Resets the host's highlightCount and highlightStart to -1 when run.
 */
package com.teltenia.launcher;

class ResetIndexRunnable implements Runnable {
    final AppsGroupPagedView host;
    ResetIndexRunnable(AppsGroupPagedView arg1) {
        this.host = arg1;
    }

    public void run() {
        ((HighlightCellLayout)host).highlightCount = -1;
        host.highlightStart = -1;
    }
}
