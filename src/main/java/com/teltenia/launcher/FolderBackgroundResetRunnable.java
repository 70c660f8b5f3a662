/*
 * Sets the folder's paged view back to LAYER_TYPE_NONE when run, which drops any offscreen layer
 * it held.
 */
package com.teltenia.launcher;

import android.view.View;

class FolderBackgroundResetRunnable implements Runnable {
    final Folder folder;

    FolderBackgroundResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.pagedView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
