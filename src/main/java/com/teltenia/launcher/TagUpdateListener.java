package com.teltenia.launcher;

/**
 * Told on the main thread when the icon asked for an item has been loaded into it.
 */
public interface TagUpdateListener {
    void onItemUpdated(ItemInfo item);
}
