/*
 * Sets the given workspace's locked field to false when run.
 */
package com.teltenia.launcher;

class WorkspaceUnlockRunnable
implements Runnable {
    final Workspace workspace;

    WorkspaceUnlockRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.locked = false;
    }
}
