/*
 * Holds a launcher and a folder so that opening the add-apps screen for that folder can be run
 * later as a Runnable; run only calls showAddAppsToFolder.
 */
package com.teltenia.launcher;

/**
 * The folder's add-apps request that the desktop lock held back, run once the desktop is
 * unlocked.
 */
class AddAppsToFolderRunnable implements Runnable {
    final Launcher launcher;
    final FolderInfo folderInfo;

    AddAppsToFolderRunnable(Launcher launcher, FolderInfo folderInfo) {
        this.launcher = launcher;
        this.folderInfo = folderInfo;
    }

    @Override
    public void run() {
        launcher.showAddAppsToFolder(folderInfo);
    }
}
