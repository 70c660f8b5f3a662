/*
 * Drives a 5-second polling loop on the tracker's handler. Message 1 starts it at once, 2 stops
 * it, and 3 calls update and reschedules itself. Each path removes queued 3s first, so repeated
 * starts do not stack polls.
 */
package com.teltenia.launcher;

import android.os.Handler;
import android.os.Message;

class MemoryTrackerHandler extends Handler {
    final MemoryTracker tracker;
    MemoryTrackerHandler(MemoryTracker memoryTracker) {
        this.tracker = memoryTracker;
    }
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                tracker.handler.removeMessages(3);
                tracker.handler.sendEmptyMessage(3);
                return;
            case 2:
                tracker.handler.removeMessages(3);
                return;
            case 3:
                tracker.update();
                tracker.handler.removeMessages(3);
                tracker.handler.sendEmptyMessageDelayed(3, 5000);
                return;
            default:
                return;
        }
    }
}
