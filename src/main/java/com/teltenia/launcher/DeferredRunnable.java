/*
 * When run, asks the launcher of its DelayedClickListener to run its pending action.
 */
package com.teltenia.launcher;

/**
 * 延迟执行
 */
class DeferredRunnable implements Runnable {
    final DelayedClickListener owner;

    DeferredRunnable(DelayedClickListener delayedClickListener) {
        this.owner = delayedClickListener;
    }

    @Override
    public void run() {
        this.owner.launcher.runPendingAction();
    }
}
