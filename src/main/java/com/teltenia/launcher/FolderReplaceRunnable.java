/*
 * Calls replaceWithFinalItem when run, which swaps the folder for its last remaining item at the
 * end of the icon's destroy animation.
 */
package com.teltenia.launcher;

/**
 * Runs when the folder icon's destroy animation ends: the folder gives way to its last item.
 */
class FolderReplaceRunnable implements Runnable {
    final Folder folder;

    FolderReplaceRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.replaceWithFinalItem();
    }
}
