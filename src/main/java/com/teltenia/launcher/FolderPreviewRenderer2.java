package com.teltenia.launcher;

/**
 * Folder preview style "line", the default: up to three item icons side by side in one row.
 */
class FolderPreviewRenderer2 extends ScaleAnimationHost {
    FolderPreviewRenderer2(FolderIcon folderIcon, UnusedPlaceholder unused) {
        super(folderIcon, 3, 1, 5);
    }
}
