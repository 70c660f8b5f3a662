/*
 * Holds a folder icon and, when run, clears any view animation set on it.
 */
package com.teltenia.launcher;

/**
 * Runs once the folder icon has settled back after a touch: its lift animation is cleared.
 */
class ResetTouchRunnable implements Runnable {
    final FolderIcon icon;

    ResetTouchRunnable(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.clearAnimation();
    }
}
