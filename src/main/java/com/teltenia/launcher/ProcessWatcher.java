/*
 * A TextView tied to one process id; each update call replaces its text with what the watcher's
 * tracker describes for that pid.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.widget.TextView;

/**
 * One line of WeightWatcher: the memory of one tracked process.
 */
class ProcessWatcher extends TextView {
    final WeightWatcher watcher;
    final int pid;

    ProcessWatcher(Context context, WeightWatcher watcher, int pid) {
        super(context);
        this.watcher = watcher;
        this.pid = pid;
    }

    void update() {
        setText(watcher.tracker.describe(pid));
    }
}
