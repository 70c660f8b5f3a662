/*
 * When run, opens the settings screen through GestureActions with the listener's launcher as the
 * context; WorkspaceLongClickListener posts it after a delay.
 */
package com.teltenia.launcher;

import android.content.Context;

import com.teltenia.launcher.util.GestureActions;

class LongClickCallbackRunnable implements Runnable {
    final WorkspaceLongClickListener owner;

    LongClickCallbackRunnable(WorkspaceLongClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        GestureActions.openSettings((Context) owner.launcher);
    }
}
