/*
 * Each run starts a fresh BadgeCountTask and passes the launcher inside a WeakReference, so the
 * task does not by itself keep the launcher reachable.
 */
package com.teltenia.launcher;

import java.lang.ref.WeakReference;

/** Starts a BadgeCountTask that reads the unread counts of the enabled badge sources. */
class BadgeCountScheduler implements Runnable {
    final Launcher launcher;

    BadgeCountScheduler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        new BadgeCountTask(this).execute(new WeakReference[]{new WeakReference(launcher)});
    }
}
