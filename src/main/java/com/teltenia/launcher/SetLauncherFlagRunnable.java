package com.teltenia.launcher;

final class SetLauncherFlagRunnable implements Runnable {
    @Override
    public void run() {
        Launcher.readyFlag = true;
    }
}
