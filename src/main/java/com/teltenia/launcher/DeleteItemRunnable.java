/*
 * Removes an item everywhere: the provider row at uri first, then under LauncherModel.lock every
 * in-memory map and list, and last its most-used record.
 */
package com.teltenia.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Deletes the item's row, then drops the item from the model.
 */
final class DeleteItemRunnable implements Runnable {
    final ContentResolver resolver;
    final Uri uri;
    final Context context;
    final ItemInfo item;

    DeleteItemRunnable(ContentResolver resolver, Uri uri, Context context, ItemInfo item) {
        this.resolver = resolver;
        this.uri = uri;
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        // No selection: the uri alone names the row.
        resolver.delete(uri, null, null);
        // The lock keeps model readers from seeing the item half removed across these collections.
        synchronized (LauncherModel.lock) {
            LauncherModel.itemsById.remove(item.id);
            LauncherModel.allItems.remove(item);
            LauncherModel.pendingItems.remove(item);
            LauncherModel.cachedItemsMap.remove(item);
            // Folders also sit in two maps keyed by id.
            if (item instanceof FolderInfo) {
                LauncherModel.folders.remove(item.id);
                LauncherModel.desktopFolders.remove(item.id);
            }
        }
        LauncherModel.removeFromAppsMostUse(context, item.id);
    }
}
