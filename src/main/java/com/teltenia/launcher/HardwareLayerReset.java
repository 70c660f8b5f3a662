/*
 * Returns the folder view to LAYER_TYPE_NONE when run, dropping any layer it was drawn into.
 */
package com.teltenia.launcher;

import android.view.View;

class HardwareLayerReset implements Runnable {
    final Folder folder;

    HardwareLayerReset(Folder f) {
        folder = f;
    }

    @Override
    public void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
