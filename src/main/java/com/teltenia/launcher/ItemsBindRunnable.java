/*
 * Posted by LoaderTask.bindWorkspace with a snapshot of the desktop and dock items and the
 * callbacks that were current when it was posted.
 */
package com.teltenia.launcher;

import java.util.ArrayList;

/**
 * Binds the desktop and dock items, while the callbacks are still the loader's.
 */
class ItemsBindRunnable implements Runnable {
    final LoaderTask loader;
    final Callbacks target;
    final ArrayList items;

    ItemsBindRunnable(LoaderTask loader, Callbacks target, ArrayList items) {
        this.loader = loader;
        this.target = target;
        this.items = items;
    }

    @Override
    public void run() {
        Callbacks callbacks = loader.tryGetCallbacks(target);
        // Null means the loader stopped or the launcher changed since posting; the items are then
        // dropped without being bound.
        if (callbacks != null) {
            callbacks.bindItems(items);
        }
    }
}
