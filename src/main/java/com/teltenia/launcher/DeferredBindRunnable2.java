/*
 * Delivers an updated app list to a Callbacks listener. It binds only if that listener is still
 * the one the owning task's model holds when the runnable runs; otherwise the result is dropped.
 */
package com.teltenia.launcher;

import java.util.ArrayList;

class DeferredBindRunnable2 implements Runnable {
    final AppChangeTask owner;
    final ArrayList items;
    final Callbacks listener;
    final ArrayList extraItems;
    final boolean isForward;

    DeferredBindRunnable2(AppChangeTask owner, Callbacks listener, ArrayList items, ArrayList extraItems, boolean isForward) {
        this.owner = owner;
        this.listener = listener;
        this.items = items;
        this.extraItems = extraItems;
        this.isForward = isForward;
    }

    @Override
    public void run() {
        // The model keeps its callbacks behind a reference read with get(). A null holder, or a
        // cleared reference, counts as having no callbacks.
        Callbacks callbacks = owner.model.callbacks != null ? (Callbacks)owner.model.callbacks.get() : null;
        // Only bind if the callbacks are still the current ones
        if(listener == callbacks && callbacks != null) {
            listener.bindAppsUpdated(items, extraItems, isForward);
        }
    }
}
