/*
 * When run, ends the whole app process at once via killProcess on its own pid.
 */
package com.teltenia.launcher;

/**
 * 结束当前进程
 */
class ProcessKiller implements Runnable {
    ProcessKiller(IconEditor iconEditor) {
    }

    @Override
    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
