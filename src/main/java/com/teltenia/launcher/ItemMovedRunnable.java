/*
 * Runs after an item moves and updates LauncherModel.desktopFolders, for folders only: a folder
 * moved into container -200 is stored under its id, and a folder moved anywhere else is removed.
 */
package com.teltenia.launcher;

import android.content.Context;

/**
 * After a move, keeps the index of the drawer's folders (container -200) in step with the folder.
 */
final class ItemMovedRunnable implements Runnable {
    final ItemInfo item;
    final long container;
    final Context context;

    ItemMovedRunnable(ItemInfo item, long container, Context context) {
        this.item = item;
        this.container = container;
        this.context = context;
    }

    @Override
    public void run() {
        if (!(item instanceof FolderInfo)) {
            return;
        }
        // LauncherModel.lock is the same lock that LoaderTask holds while it rebuilds the model's
        // maps.
        synchronized (LauncherModel.lock) {
            if (container == -200L) {
                LauncherModel.desktopFolders.put(item.id, item);
            } else {
                // Removing a folder that was never indexed does nothing.
                LauncherModel.desktopFolders.remove(item.id);
            }
        }
    }
}
