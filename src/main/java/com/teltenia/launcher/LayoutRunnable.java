/*
 * Defers FolderPreview.animateIntoLayout, using the CellLayout and the x and y values captured at
 * construction, until the runnable is run.
 */
package com.teltenia.launcher;

class LayoutRunnable implements Runnable {
    final FolderPreview owner;
    final CellLayout layout;
    final int x;
    final int y;

    LayoutRunnable(FolderPreview folderPreview, CellLayout cellLayout, int i, int i2) {
        this.owner = folderPreview;
        this.layout = cellLayout;
        this.x = i;
        this.y = i2;
    }

    @Override
    public void run() {
        this.owner.animateIntoLayout(this.layout, this.x, this.y);
    }
}
