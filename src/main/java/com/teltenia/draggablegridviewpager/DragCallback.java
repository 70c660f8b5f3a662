package com.teltenia.draggablegridviewpager;

/**
 * Told by the pager when a drop has moved an item from one place to another.
 */
public interface DragCallback {
    void onItemMoved();
}
