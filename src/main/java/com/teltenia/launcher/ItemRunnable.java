/*
 * When run, asks the LoaderTask for the Callbacks matching item and calls update on it; a null
 * lookup result is skipped.
 */
package com.teltenia.launcher;

class ItemRunnable implements Runnable {
    final LoaderTask owner;
    final Callbacks item;

    ItemRunnable(LoaderTask itemLookup, Callbacks app) {
        this.owner = itemLookup;
        this.item = app;
    }

    @Override
    public void run() {
        Callbacks result = this.owner.tryGetCallbacks(this.item);
        if (result != null) {
            result.update();
        }
    }
}
