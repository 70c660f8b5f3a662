/*
 * Finishes the given activity when run, so it can be posted to close that screen later.
 */
package com.teltenia.launcher;

import android.app.Activity;

/**
 * Closes MemoryDumpActivity once its dump has been handed on.
 */
class FinishDumpRunnable implements Runnable {
    final Activity activity;

    FinishDumpRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
