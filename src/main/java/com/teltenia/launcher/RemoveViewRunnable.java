package com.teltenia.launcher;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    @Override
    public void run() {
        parent.removeView(child);
    }
    final ViewGroup parent;
    final View child;
    RemoveViewRunnable(Launcher launcher, ViewGroup parent, View child) {
        this.parent = parent;
        this.child = child;
    }
}
