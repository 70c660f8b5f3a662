/*
 * When run, asks the workspace's Launcher to refresh the workspace.
 */
package com.teltenia.launcher;

class WorkspaceUpdateRunnable2 implements Runnable {
    final Workspace workspace;

    WorkspaceUpdateRunnable2(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.workspace.launcher.refreshWorkspace();
    }
}
