/*
 * When the folder's launcher has a drag in progress, cancels it and refreshes the workspace;
 * otherwise it does nothing.
 */
package com.teltenia.launcher;

class FolderRefreshTask implements Runnable {
    final Folder folder;

    public void run() {
        if (folder.launcher.getDragController().isDragging()) {
            folder.launcher.cancelDrag();
            folder.launcher.refreshWorkspace();
        }
    }

    FolderRefreshTask(Folder folder) {
        this.folder = folder;
    }
}
