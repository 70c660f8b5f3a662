/*
 * Runs queued runnables one at a time on the looper of the thread that created the queue. enqueue
 * stores each runnable with an id and schedules only when the list was empty; after each run the
 * handler schedules the next entry. Entries added through post wait until the message queue goes
 * idle, while the others are sent as a message. flush runs everything still pending right away on
 * the calling thread, and removeById drops entries without running them.
 */
package com.teltenia.launcher;

import android.os.Looper;
import android.os.MessageQueue;
import android.util.Pair;

import java.util.LinkedList;
import java.util.ListIterator;

public class IdleTaskQueue {
    // Pending runnables paired with their ids
    LinkedList<Pair<Runnable, Integer>> pending =
            new LinkedList<Pair<Runnable, Integer>>();

    /**
     * Looper.myQueue() takes the creating thread's queue, so the queue must be built on a thread
     * that has a Looper.
     */
    private MessageQueue messageQueue = Looper.myQueue();
    private IdleMessageHandler idleHandler = new IdleMessageHandler(this, null);

    public void post(Runnable runnable) {
        enqueue(new WrappedRunnable(this, runnable), 0);
    }

    public void flush() {
        LinkedList<Pair<Runnable, Integer>> pendingCopy = new LinkedList<Pair<Runnable, Integer>>();
        synchronized(pending) {
            // The list is copied and cleared under the lock and the runnables run outside it, so
            // other threads are not blocked while they run.
            pendingCopy.addAll(pending);
            pending.clear();
        }

        for (Pair<Runnable, Integer> p: pendingCopy) {
            p.first.run();
        }
    }

    public void removeById(int id) {
        synchronized (pending) {
            ListIterator<Pair<Runnable, Integer>> it = pending.listIterator();

            while (it.hasNext()) {
                Pair<Runnable, Integer> next = it.next();
                // The Integer id is unboxed for this comparison, so matching is by value; every
                // entry with that id is removed.
                if (next.second==id) {
                    it.remove();
                }
            }
        }
    }


    public void enqueue(Runnable r, int id) {
        synchronized (pending) {
            pending.add(new Pair<Runnable, Integer>(r, id));
            // Only an add to an empty list schedules work; later entries are scheduled after each
            // task runs.
            if (pending.size() == 1) {
                scheduleNext();
            }
        }
    }

    // Wrapped runnables wait for the queue to go idle, others are posted as a message
    void scheduleNext() {
        // The kind of the head entry decides how it waits: WrappedRunnable waits for idle, and
        // anything else is sent as a message.
        if (pending.size() > 0) {
            Runnable r = pending.getFirst().first;
            if (r instanceof WrappedRunnable) {
                messageQueue.addIdleHandler(idleHandler);
            } else {
                idleHandler.sendEmptyMessage(1);
            }
        }
    }

}
