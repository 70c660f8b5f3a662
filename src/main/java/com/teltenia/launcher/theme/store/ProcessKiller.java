/*
 * Runnable that ends the app by killing the process it runs in.
 */
package com.teltenia.launcher.theme.store;

import android.os.Process;

class ProcessKiller implements Runnable {
    ProcessKiller(KKStoreTabHostActivity activity) {
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
