/*
 * Acts as an Executor that always runs its work on the main thread.
 */
package com.teltenia.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs the icon cache's callbacks on the main thread.
 */
class IconCacheLock implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        // On the main thread the work runs immediately and synchronously. From any other thread it
        // is queued to the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
