/*
 * Runnable that, when run, makes the owning click listener's launcher carry out its pending
 * action.
 */
package com.teltenia.launcher;

class DeferredRunnable2 implements Runnable {
    final LauncherDelayedClickListener owner;

    DeferredRunnable2(LauncherDelayedClickListener launcherDelayedClickListener) {
        owner = launcherDelayedClickListener;
    }

    @Override
    public void run() {
        owner.launcher.runPendingAction();
    }
}
