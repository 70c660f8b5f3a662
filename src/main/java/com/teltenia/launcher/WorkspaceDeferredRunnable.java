/*
 * Stores the pending runnable as the workspace's deferredRunnable only while the workspace is
 * animating. Otherwise it does nothing.
 */
package com.teltenia.launcher;

class WorkspaceDeferredRunnable implements Runnable {
    final Workspace workspace;
    final Runnable pending;

    WorkspaceDeferredRunnable(Workspace workspace, Runnable runnable) {
        this.workspace = workspace;
        this.pending = runnable;
    }

    public void run() {
        if (workspace.isAnimating()) {
            workspace.deferredRunnable = pending;
        }
    }
}
