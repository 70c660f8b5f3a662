/*
 * The same instance runs twice. The first run copies model.allAppsList.data into apps and enqueues
 * itself on model.taskQueue; the next run finds apps set and binds it.
 */
package com.teltenia.launcher;

import java.util.ArrayList;

/**
 * Rebinds the loaded apps: on the loader thread it takes a copy of the list, then binds it on the
 * main thread. Without forceBind, nothing happens before the apps are loaded.
 */
final class CallbacksTask implements Runnable {
    final LauncherModel model;
    final boolean forceBind;
    final Callbacks callbacks;
    /**
     * Null before the first run; once set it marks the bind phase, so any further run binds the
     * same copy again.
     */
    private ArrayList apps;

    CallbacksTask(LauncherModel model, boolean forceBind, Callbacks callbacks) {
        this.model = model;
        this.forceBind = forceBind;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        if (apps == null) {
            if (!forceBind && !model.allAppsLoaded) {
                return;
            }
            apps = new ArrayList<>(model.allAppsList.data);
            model.taskQueue.enqueue(this, 0);
        } else if (callbacks != null) {
            callbacks.bindAllApplications(apps);
        }
    }
}
