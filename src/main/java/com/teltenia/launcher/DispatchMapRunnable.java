package com.teltenia.launcher;

import java.util.HashMap;

class DispatchMapRunnable implements Runnable {
    final ItemLookup dispatcher;
    final Callbacks target;
    final HashMap data;

    DispatchMapRunnable(ItemLookup dispatcher, Callbacks target, HashMap data) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        // The target is looked up when this runs; a null result drops the map silently.
        Callbacks cb = this.dispatcher.lookup(this.target);
        if (cb != null) {
            cb.dispatchMap(this.data);
        }
    }
}
