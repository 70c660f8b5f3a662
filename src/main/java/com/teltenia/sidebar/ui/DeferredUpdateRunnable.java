/*
 * Runnable that calls onDragModeStarted on the sidebar held by the DelayedCheckRunnable that
 * created it.
 */
package com.teltenia.sidebar.ui;

class DeferredUpdateRunnable implements Runnable {
    final DelayedCheckRunnable sidebar;

    DeferredUpdateRunnable(DelayedCheckRunnable delayedCheckRunnable) {
        sidebar = delayedCheckRunnable;
    }

    @Override
    public void run() {
        sidebar.sidebar.onDragModeStarted();
    }
}
