/*
 * Once run, the item leaves the icon's animating set, the icon's folder shows it again, and the
 * icon redraws.
 */
package com.teltenia.launcher;

/**
 * Ends an item's flight into the folder icon: the item is no longer animating and shows again in
 * the open folder.
 */
class ClearAnimatingRunnable implements Runnable {
    final FolderIcon icon;
    final ShortcutInfo item;

    ClearAnimatingRunnable(FolderIcon icon, ShortcutInfo item) {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public void run() {
        icon.animatingItems.remove(item);
        icon.getFolder().showItem(item);
        icon.invalidate();
    }
}
