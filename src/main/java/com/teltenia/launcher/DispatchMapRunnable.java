/*
 * Hands a HashMap to Callbacks.dispatchMap when run, after asking the LoaderTask through
 * tryGetCallbacks whether the target is still current; a null answer means nothing is delivered.
 */
package com.teltenia.launcher;

import java.util.HashMap;

class DispatchMapRunnable implements Runnable {
    final LoaderTask dispatcher;
    final Callbacks target;
    final HashMap data;

    DispatchMapRunnable(LoaderTask dispatcher, Callbacks target, HashMap data) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        Callbacks cb = this.dispatcher.tryGetCallbacks(this.target);
        if (cb != null) {
            cb.dispatchMap(this.data);
        }
    }
}
