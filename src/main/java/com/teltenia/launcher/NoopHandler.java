/*
 * Handler whose handleMessage only defers to Handler's default, so messages sent to it have no
 * effect.
 */
package com.teltenia.launcher;

import android.os.Handler;
import android.os.Message;

class NoopHandler extends Handler{
    NoopHandler(NewAppNotifyView view) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
