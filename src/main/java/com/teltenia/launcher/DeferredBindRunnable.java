/*
 * Carries the model's callbacks of the moment it was made and the modified apps; when run it
 * checks that reference again.
 */
package com.teltenia.launcher;

import java.util.ArrayList;

/**
 * Binds the modified apps, but only to the callbacks that were current when it was created.
 */
class DeferredBindRunnable implements Runnable {
    final AppChangeTask owner;
    final Callbacks listener;
    final ArrayList modified;

    DeferredBindRunnable(AppChangeTask owner, Callbacks listener, ArrayList modified) {
        this.owner = owner;
        this.listener = listener;
        this.modified = modified;
    }

    @Override
    public void run() {
        Callbacks callbacks = owner.model.callbacks != null ? (Callbacks) owner.model.callbacks.get() : null;
        // Identity check: if the model's weak reference is gone or now points at a newer
        // Callbacks, the update is dropped rather than sent to a stale listener.
        if (listener == callbacks && callbacks != null) {
            listener.bindAppsUpdated(null, modified, false);
        }
    }
}
