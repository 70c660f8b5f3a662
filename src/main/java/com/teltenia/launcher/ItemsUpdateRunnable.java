/*
 * Clears the views of every item in both lists, the first list fully before the second. The model
 * argument is not kept.
 */
package com.teltenia.launcher;

import java.util.ArrayList;
import java.util.Iterator;

class ItemsUpdateRunnable implements Runnable {
    final ArrayList items;
    final ArrayList otherItems;

    ItemsUpdateRunnable(LauncherModel launcherModel, ArrayList items, ArrayList otherItems) {
        this.items = items;
        this.otherItems = otherItems;
    }

    @Override
    public void run() {
        Iterator it = items.iterator();
        // Elements are cast to ItemInfo, so any other element type throws ClassCastException and
        // stops the clearing.
        while (it.hasNext()) {
            ((ItemInfo) it.next()).clearViews();
        }
        Iterator it2 = otherItems.iterator();
        while (it2.hasNext()) {
            ((ItemInfo) it2.next()).clearViews();
        }
    }
}
