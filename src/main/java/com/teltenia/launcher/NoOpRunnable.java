/*
 * Runnable whose run does nothing. The launcher argument is ignored.
 */
package com.teltenia.launcher;

class NoOpRunnable implements Runnable {
    NoOpRunnable(Launcher launcher) {
    }

    @Override
    public void run() {
    }
}
