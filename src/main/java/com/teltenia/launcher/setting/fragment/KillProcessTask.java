/*
 * Ends the app's own process when run. RestoreConfirmClickListener posts it one second after a
 * restore.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Process;

class KillProcessTask implements Runnable {

    KillProcessTask(RestoreConfirmClickListener listener) {
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
