/*
 * Message handler that adds no behaviour of its own and passes every message to Handler.
 */
package com.teltenia.launcher.theme.store;

import android.os.Handler;
import android.os.Message;

class InstallHandler extends Handler {

    InstallHandler(ThemeInstalledView view) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
