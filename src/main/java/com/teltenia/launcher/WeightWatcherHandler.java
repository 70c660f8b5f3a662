/*
 * Polls the watcher's tracked processes every 5 seconds. Message 1 starts polling and 2 stops it.
 * Message 3 updates each ProcessWatcher child, or rebuilds the views when the children no longer
 * match the tracked pids, and then reschedules itself.
 */
package com.teltenia.launcher;

import android.os.Handler;
import android.os.Message;

class WeightWatcherHandler extends Handler {
    final WeightWatcher watcher;
    WeightWatcherHandler(WeightWatcher weightWatcher) {
        this.watcher = weightWatcher;
    }
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                watcher.handler.sendEmptyMessage(3);
                return;
            case 2:
                watcher.handler.removeMessages(3);
                return;
            case 3:
                int[] weights = watcher.tracker.getTrackedProcesses();
                int nodesLength = watcher.getChildCount();
                // Views are reused only when the counts match and every child's pid is still
                // tracked. The loop stops at the first child whose pid is missing, which leaves i
                // below nodesLength.
                if (weights.length == nodesLength) {
                    int i = 0;
                    while (i < nodesLength) {
                        ProcessWatcher node = (ProcessWatcher) watcher.getChildAt(i);
                        if (WeightWatcher.indexOf(weights, node.pid) >= 0) {
                            node.update();
                            i++;
                        } else {
                            break;
                        }
                    }
                    // a tracked process is gone, so the views are rebuilt
                    if (i < nodesLength) {
                        watcher.initViews();
                    }
                } else {
                    watcher.initViews();
                }
                watcher.handler.sendEmptyMessageDelayed(3, 5000);
                return;
            default:
                return;
        }
    }
}
