/*
 * Holds one FolderPreview and, when run, passes it to FolderPreview.access$8700.
 */
package com.teltenia.launcher;

/**
 * Ends the preview's animation: the preview leaves its layout.
 */
class DetachPreviewRunnable implements Runnable {
    final FolderPreview preview;

    DetachPreviewRunnable(FolderPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        FolderPreview.access$8700(preview);
    }
}
