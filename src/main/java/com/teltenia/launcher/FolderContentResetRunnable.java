/*
 * Sets the folder's content cell layout back to LAYER_TYPE_NONE when run, which drops any
 * offscreen layer it held.
 */
package com.teltenia.launcher;

import android.view.View;

class FolderContentResetRunnable implements Runnable {
    final Folder folder;

    FolderContentResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.contentCellLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
