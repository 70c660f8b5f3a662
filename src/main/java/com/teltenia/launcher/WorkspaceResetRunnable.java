/*
 * When run, clears the Launcher's pendingWorkspaceReset flag, reached through the workspace's
 * launcher.
 */
package com.teltenia.launcher;

class WorkspaceResetRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceResetRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.workspace.launcher.pendingWorkspaceReset = false;
    }
}
