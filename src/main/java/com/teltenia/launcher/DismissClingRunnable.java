package com.teltenia.launcher;

class DismissClingRunnable implements Runnable{
    @Override
    public void run() {
        cling.cleanup();
        new PrefWriterThread(this, "dismissClingThread").start();
        if (callback != null) callback.run();
    }
    final Launcher launcher;
     final String tag;
     final Runnable callback;
     final Cling cling;
     DismissClingRunnable(Launcher launcher, Cling cling, String tag, Runnable callback) {
        this.launcher = launcher;
        this.cling = cling;
        this.tag = tag;
        this.callback = callback;
    }
}
