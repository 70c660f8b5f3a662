/*
 * On message 20, gives the single-question vote screen its list adapter, running on the thread
 * that created this handler.
 */
package com.teltenia.vote;

import android.os.Handler;
import android.os.Message;

class VoteHandler extends Handler {
    final VoteActivity activity;

    VoteHandler(VoteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 20) {
            activity.setupAdapter();
        }
    }
}
