/*
 * Holds an index, a page and a label. Both constructors set index and page to -1 and leave label
 * null.
 */
package com.teltenia.launcher;

class ItemSlot {
    public int index;
    public int page;
    public String label;

    ItemSlot(ReceiverConfig paramReceiverConfig) {
        this.index = -1;
        this.page = -1;
    }

    private ItemSlot() {
        this.index = -1;
        this.page = -1;
    }
}
