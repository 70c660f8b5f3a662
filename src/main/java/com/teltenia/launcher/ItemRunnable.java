package com.teltenia.launcher;

class ItemRunnable implements Runnable {
    final ItemLookup owner;
    final Callbacks item;

    ItemRunnable(ItemLookup itemLookup, Callbacks app) {
        this.owner = itemLookup;
        this.item = app;
    }

    @Override
    public void run() {
        // Updates only when the lookup finds a current item. A null result is ignored.
        Callbacks result = this.owner.lookup(this.item);
        if (result != null) {
            result.update();
        }
    }
}
