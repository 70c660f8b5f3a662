/*
 * When run, calls Folder.animateClosed on the given folder.
 */
package com.teltenia.launcher;

class FolderRefreshRunnable implements Runnable {
    final Folder folder;

    FolderRefreshRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.folder.animateClosed();
    }
}
