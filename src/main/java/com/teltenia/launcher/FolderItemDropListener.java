/*
 * Delays a re-check of the drag until the folder's page has turned. It then sends the saved drag
 * info back through onDragOver, and the DelayedRunnable it receives is not used.
 */
package com.teltenia.launcher;

/**
 * Fires a while after an edge scroll turned the folder's page: the drag is checked again over the
 * new page, as if it had just moved.
 */
class FolderItemDropListener implements ResultCallback {
    final Folder folder;
    final DragItemInfo info;

    FolderItemDropListener(Folder folder, DragItemInfo info) {
        this.folder = folder;
        this.info = info;
    }

    @Override
    public void accept(DelayedRunnable delayedRunnable) {
        folder.onDragOver(info);
    }
}
