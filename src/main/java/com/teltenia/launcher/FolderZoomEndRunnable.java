/*
 * Turns off the folder's hardware layer when run, once the zoom-open animation has finished.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * Ends the zoom opening: the folder, drawn from a hardware layer while it grew, leaves the layer.
 */
class FolderZoomEndRunnable implements Runnable {
    final Folder folder;

    FolderZoomEndRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        // Setting LAYER_TYPE_NONE frees the offscreen layer. Later content changes are then drawn
        // directly instead of through a stale cached layer.
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
