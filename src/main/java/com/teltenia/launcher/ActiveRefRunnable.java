/*
 * Calls onAppsChanged on the callbacks captured at construction, but only if they are still the
 * model's current, non-null callbacks; otherwise it does nothing.
 */
package com.teltenia.launcher;

class ActiveRefRunnable implements Runnable {
    final AppChangeTask owner;
    final Callbacks token;

    ActiveRefRunnable(AppChangeTask task, Callbacks callbacks) {
        owner = task;
        token = callbacks;
    }

    @Override
    public void run() {
        Callbacks currCallbacks = (Callbacks) owner.model.callbacks.get();
        if (this.token == currCallbacks && currCallbacks != null) {
            this.token.onAppsChanged();
        }
    }
}
