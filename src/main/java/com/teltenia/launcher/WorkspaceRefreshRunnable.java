package com.teltenia.launcher;

class WorkspaceRefreshRunnable implements Runnable {
    @Override
    public void run() {
        if (workspace.refreshPending && workspace.state != LauncherState.OVERVIEW) {
            workspace.refresh();
        }
    }
    final Workspace workspace;
    WorkspaceRefreshRunnable(Workspace workspace) {
        this.workspace = workspace;
    }
}
