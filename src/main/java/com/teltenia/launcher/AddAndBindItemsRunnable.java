/*
 * Runs twice, and whether placed is still null tells the two passes apart. The first pass places
 * each item, writes it to the database and queues this same runnable on the model's task queue.
 * The second pass binds what was placed, together with the added apps, through the callbacks.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

/**
 * On the loader thread, places the new desktop items in the first free cells and stores them; then
 * binds them and the added apps on the main thread.
 */
final class AddAndBindItemsRunnable implements Runnable {
    final LauncherModel model;
    final Context context;
    final ArrayList addedItems;
    final ArrayList addedApps;
    final Callbacks callbacks;
    private ArrayList placed;

    AddAndBindItemsRunnable(LauncherModel model, Context context, ArrayList addedItems, ArrayList addedApps,
            Callbacks callbacks) {
        this.model = model;
        this.context = context;
        this.addedItems = addedItems;
        this.addedApps = addedApps;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // placed is null only before the items have been placed, so this branch runs once.
        if (placed == null) {
            placed = new ArrayList<>();
            for (Object added : addedItems) {
                // App entries are turned into shortcuts before they are placed, and other entries
                // are placed as they are.
                ItemInfo item = added instanceof AppInfo ? ((AppInfo) added).makeShortcut() : (ItemInfo) added;
                // A null space means there is no free cell on the screens listed in
                // LauncherModel.screenIds; the item is then skipped and never stored.
                Pair space = LauncherModel.findNextAvailableIconSpace(context, 0, LauncherModel.screenIds);
                if (space == null) {
                    continue;
                }
                int[] cell = (int[]) space.second;
                // space.first is the screen id, and cell holds the x then the y of the free cell.
                LauncherModel.addItemToDatabase(context, item, -100L, (Long) space.first, cell[0], cell[1], false);
                placed.add(item);
            }
            model.taskQueue.enqueue(this, 0);
        } else if (callbacks != null && model.callbacks != null && model.callbacks.get() == callbacks) {
            if (!placed.isEmpty()) {
                callbacks.bindItems(placed);
            }
            if (!addedApps.isEmpty()) {
                callbacks.bindAppsUpdated(null, addedApps, false);
            }
        }
    }
}
