/*
 * When run, wakes every thread waiting on this runnable's monitor and clears the model's
 * flushingWorkerThread flag.
 */
package com.teltenia.launcher;

class LoaderUnlockRunnable implements Runnable {
    final LauncherModel model;

    LoaderUnlockRunnable(LauncherModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        synchronized (this) {
            notifyAll();
            model.flushingWorkerThread = false;
        }
    }
}
