/*
 * Runnable that notifies a captured Callbacks of a change only while it is still the model's
 * current callbacks.
 */
package com.teltenia.launcher;

class WeakTargetReleaser implements Runnable {
    final AppChangeTask owner;
    final Callbacks target;
    
    WeakTargetReleaser(AppChangeTask owner, Callbacks target) {
        this.owner = owner;
        this.target = target;
    }
    
    @Override
    public void run()
    {
        Callbacks callbacks;
        // callbacks stays null when the model holds no reference or get returns null, and in
        // either case no notification is sent.
        if (owner.model.callbacks != null)
            callbacks = (Callbacks) owner.model.callbacks.get();
        else
            callbacks = null;
        // Only notify if the target is still the current callbacks
        if ((target == callbacks) && (callbacks != null))
            target.notifyChanged();
    }
}
