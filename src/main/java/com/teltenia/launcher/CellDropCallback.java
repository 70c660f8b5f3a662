/*
 * Puts the workspace into folder-accept drag mode for one cell. It settles any earlier folder
 * animation host, creates a new one bound to the target layout and cell, animates that host into
 * its accept state and shows it on the layout.
 */
package com.teltenia.launcher;

class CellDropCallback implements ResultCallback {
    final Workspace workspace;
    CellLayout targetLayout;
    int cellX;
    int cellY;

    @Override
    public void accept(DelayedRunnable cell) {
        // The workspace tracks a single host, so the old one returns to its natural state before
        // it is replaced.
        if (workspace.dragFolderAnimHost != null) {
            workspace.dragFolderAnimHost.animateToNaturalState();
        }
        workspace.dragFolderAnimHost = new FolderAnimHost(workspace.launcher, null);
        workspace.dragFolderAnimHost.cellX = cellX;
        workspace.dragFolderAnimHost.cellY = cellY;
        workspace.dragFolderAnimHost.setTargetLayout(targetLayout);
        workspace.dragFolderAnimHost.animateToAcceptState();
        targetLayout.showFolderAccept(workspace.dragFolderAnimHost);
        // Drag outlines are cleared once the folder accept state is shown on the layout.
        targetLayout.clearDragOutlines();
        workspace.setDragMode(1);
    }

    public CellDropCallback(Workspace workspace, CellLayout layout, int x, int y) {
        this.workspace = workspace;
        this.targetLayout = layout;
        this.cellX = x;
        this.cellY = y;
    }
}
