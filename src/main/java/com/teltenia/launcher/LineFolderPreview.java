/*
 * Adds no behavior of its own: ScaleAnimationHost does all the work, given this FolderIcon and the
 * fixed arguments 3, 1 and 5.
 */
package com.teltenia.launcher;

/**
 * Folder preview style "line", the default: up to three item icons side by side in one row.
 */
class LineFolderPreview extends ScaleAnimationHost {
    LineFolderPreview(FolderIcon folderIcon, UnusedPlaceholder unused) {
        super(folderIcon, 3, 1, 5);
    }
}
