/*
 * Runs the stored task directly in run(), on whatever thread calls it.
 */
package com.teltenia.launcher;

class WrappedRunnable implements Runnable {
    Runnable task;
    WrappedRunnable(IdleTaskQueue queue, Runnable r) {
        task = r;
    }

    @Override
    public void run() {
        task.run();
    }
}
