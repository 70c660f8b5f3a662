/*
 * Pairs a Runnable with the Handler it was posted to, so that cancel() can later drop any
 * still-pending posts of that runnable.
 */
package com.teltenia.launcher;

import android.os.Handler;

public class CallbackCanceller {
    private final Runnable cancel;
    private final Handler handler;

    CallbackCanceller(Runnable rn, Handler handler) {
        cancel = rn;
        this.handler = handler;
    }

    public void cancel() {
        this.handler.removeCallbacks(this.cancel);
    }
}
