/*
 * Calls notifyChanged on the given callbacks only if they are still the model's current callbacks
 * when the runnable finally runs.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.icon.IconCache;

/**
 * Tells the callbacks, while they are still the model's, that the icons changed.
 */
final class IconCacheBindRunnable implements Runnable {
    final LauncherModel model;
    final Callbacks callbacks;
    final IconCache iconCache;

    IconCacheBindRunnable(LauncherModel model, Callbacks callbacks, IconCache iconCache) {
        this.model = model;
        this.callbacks = callbacks;
        this.iconCache = iconCache;
    }

    @Override
    public void run() {
        // The callbacks are captured when the task is posted. If the model has been given other
        // callbacks since then, or its reference is gone, the old callbacks are skipped.
        if (model.callbacks != null && model.callbacks.get() == callbacks && callbacks != null) {
            callbacks.notifyChanged();
        }
    }
}
