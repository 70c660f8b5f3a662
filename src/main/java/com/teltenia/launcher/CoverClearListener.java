/*
 * Positive-button handler of the folder's cover dialog: it removes the cover from the FolderInfo
 * and rebuilds the folder icon's preview.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;

/**
 * Confirms the folder's cover dialog: the cover is cleared and the folder icon shows the folder's
 * items again.
 */
class CoverClearListener implements DialogInterface.OnClickListener {
    final Folder folder;

    CoverClearListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        folder.folderInfo.removeCover(folder.launcher, folder.folderInfo.id);
        // Runs after removeCover, so the preview is built from the folder without its cover.
        folder.folderIcon.refreshPreview();
    }
}
