package com.teltenia.launcher;

import android.content.SharedPreferences;

/** A thread that stores the given preference flag as set. */
class PrefWriterThread extends Thread {
    final DismissClingRunnable writer;

    PrefWriterThread(DismissClingRunnable writer, String threadName){
        super(threadName);
        this.writer = writer;
    }

    @Override
    public void run(){
        SharedPreferences.Editor editor = this.writer.launcher.sharedPrefs.edit();
        editor.putBoolean(this.writer.tag, true);
        editor.commit();
    }
}
