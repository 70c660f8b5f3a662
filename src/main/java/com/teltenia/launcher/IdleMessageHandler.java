package com.teltenia.launcher;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Pair;

class IdleMessageHandler extends Handler implements MessageQueue.IdleHandler {
    final IdleTaskQueue owner;

    IdleMessageHandler(IdleTaskQueue owner, Placeholder chip) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Runnable func;
        // The task runs outside the lock, so other threads can enqueue while it executes.
        synchronized (owner.pending) {
            // Nothing to do if the queue was flushed in the meantime
            if (owner.pending.size() == 0) {
                return;
            }
            Pair<Runnable, Integer> p = owner.pending.removeFirst();
            func = p.first;
        }
        func.run();
        synchronized (owner.pending) {
            owner.scheduleNext();
        }
    }

    @Override
    public boolean queueIdle() {
        // Run the next task once the queue is idle
        handleMessage(null);
        // Returning false drops the idle handler after one task; scheduleNext adds it again if
        // needed.
        return false;
    }
}
