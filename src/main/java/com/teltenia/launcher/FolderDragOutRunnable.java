/*
 * Hands the folder back to completeDragExit when it runs, so the exit work happens later and not
 * inside the drag callback.
 */
package com.teltenia.launcher;

/**
 * Runs shortly after a dragged item left the folder's content: the drag goes on outside the folder.
 */
class FolderDragOutRunnable implements Runnable {
    final Folder folder;

    FolderDragOutRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.completeDragExit();
    }
}
