/*
 * When run, turns on the sidebar's drag mode and, unless suppressed, posts a
 * DeferredUpdateRunnable to the root view so that onDragModeStarted runs on a later pass.
 */
package com.teltenia.sidebar.ui;

class DelayedCheckRunnable implements Runnable {
    final SidebarView sidebar;

    DelayedCheckRunnable(SidebarView sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void run() {
        if (!sidebar.suppressed) {
            sidebar.rootView.post(new DeferredUpdateRunnable(this));
        }

        sidebar.dragMode = true;
    }
}
