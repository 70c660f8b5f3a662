/*
 * Runs LauncherModel.updateItemArraysInternal for one item and id while holding
 * LauncherModel.lock. This keeps the update serialized with other code that synchronizes on that
 * lock. The stack trace is passed through unchanged.
 */
package com.teltenia.launcher;

final class ModelItemRunnable implements Runnable {
    final long id;
    final ItemInfo item;
    final StackTraceElement[] stackTrace;

    ModelItemRunnable(long id, ItemInfo item, StackTraceElement[] stackTrace) {
        this.id = id;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        synchronized (LauncherModel.lock) {
            LauncherModel.updateItemArraysInternal(item, id, stackTrace);
        }
    }
}
