/*
 * Wraps a launcher and an item list so that running it calls bindItems with that list.
 */
package com.teltenia.launcher;

import java.util.ArrayList;

class LauncherItemsRunnable implements Runnable {
    final ArrayList items;
    final Launcher launcher;

    LauncherItemsRunnable(Launcher launcher, ArrayList items) {
        this.launcher = launcher;
        this.items = items;
    }

    @Override
    public void run() {
        launcher.bindItems(items);
    }
}
