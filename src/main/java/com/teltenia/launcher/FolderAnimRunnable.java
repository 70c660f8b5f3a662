/*
 * Deferred folder drop: when run, it passes the stored view, drag info and both flags to
 * Folder.acceptDrop.
 */
package com.teltenia.launcher;

import android.view.View;

class FolderAnimRunnable implements Runnable {
    final View view;
    final DragItemInfo dragInfo;
    final boolean insertAtFirst;
    final boolean time;
    final Folder folder;

    FolderAnimRunnable(Folder folder, View view, DragItemInfo dragInfo, boolean insertAtFirst, boolean time) {
        this.folder = folder;
        this.view = view;
        this.dragInfo = dragInfo;
        this.insertAtFirst = insertAtFirst;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.folder.acceptDrop(this.view, this.dragInfo, this.insertAtFirst, this.time);
        // Clears the folder's pending drop slot once the drop has been handed over.
        this.folder.pendingDropAction = null;
    }
}
