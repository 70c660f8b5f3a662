/*
 * Runs a listener once a deadline has passed, on the Handler of the thread that created the
 * object; the deadline can be pushed later without stacking posts. schedule sets the deadline and
 * keeps at most one post queued. run reposts itself while the deadline is still ahead, and cancel
 * zeroes the deadline so the next run does nothing.
 */
package com.teltenia.launcher;

import android.os.Handler;

public class DelayedRunnable implements Runnable {
    private ResultCallback listener;
    private long deadline;
    private boolean pending = false;
    private Handler handler = new Handler();
    private boolean posted;

    public void schedule(long duration) {
        long now = System.currentTimeMillis();
        this.pending = true;
        this.deadline = duration + now;
        // Only one post stays queued; a later schedule just moves the deadline, and run reposts
        // for the remainder. For example, schedule(100) followed by schedule(500) 50 ms later
        // fires at 100 ms, then reposts for about 450 ms.
        if (!this.posted) {
            this.handler.postDelayed(this, this.deadline - now);
            this.posted = true;
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * Nothing is removed from the Handler. The queued run still fires, sees a deadline of 0 and
     * returns without calling the listener.
     */
    public void cancel() {
        this.deadline = 0L;
        this.pending = false;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Cleared first so that a schedule call made from inside the listener can post again.
        this.posted = false;
        if (this.deadline != 0) {
            long now = System.currentTimeMillis();
            if (this.deadline > now) {
                this.handler.postDelayed(this, Math.max(0L, this.deadline - now));
                this.posted = true;
                return;
            }
            this.pending = false;
            if (this.listener != null) {
                this.listener.accept(this);
            }
        }
    }
}
