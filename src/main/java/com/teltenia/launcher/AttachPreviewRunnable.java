/*
 * Captures a preview, a layout and a cell so that the attach can run later as a Runnable; run
 * hands the three to FolderPreview.access$7200.
 */
package com.teltenia.launcher;

/**
 * Starts the preview's grow animation: the preview is attached to the layout at the folder's cell,
 * which draws it from then on.
 */
class AttachPreviewRunnable implements Runnable {
    final FolderPreview owner;
    final FolderPreview preview;
    final CellLayout layout;
    final int cellX;
    final int cellY;

    /**
     * The fields are final, so the cell is fixed when the runnable is built, not when it runs.
     */
    AttachPreviewRunnable(FolderPreview owner, FolderPreview preview, CellLayout layout, int cellX, int cellY) {
        this.owner = owner;
        this.preview = preview;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public void run() {
        FolderPreview.access$7200(preview, layout, cellX, cellY);
    }
}
