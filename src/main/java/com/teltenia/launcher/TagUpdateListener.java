/*
 * Single-method callback receiving the ItemInfo whose data changed.
 */
package com.teltenia.launcher;

/**
 * A view showing an item, told when the item's icon or label has been loaded again.
 */
public interface TagUpdateListener {
    void onItemInfoChanged(ItemInfo info);
}
