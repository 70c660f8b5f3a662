/*
 * Vertical LinearLayout that binds to the MemoryTracker service while it is attached to a window.
 * The connection hands the tracker to setTracker, which posts message 1 to the handler; detaching
 * posts message 2 and then unbinds. initViews rebuilds one ProcessWatcher line per pid that the
 * tracker reports.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A column with one line per process that MemoryTracker follows, refreshed every 5 s while the
 * view is attached. It binds the tracker when attached and lets it go when detached.
 */
public class WeightWatcher extends LinearLayout {
    final Handler handler = new WeightWatcherHandler(this);
    private final WeightWatcherConnection connection = new WeightWatcherConnection(this);
    MemoryTracker tracker;

    public WeightWatcher(Context context) {
        this(context, null);
    }

    public WeightWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // BIND_AUTO_CREATE starts the service if it is not already running; the tracker arrives
        // only later, through the connection callback.
        getContext().bindService(new Intent(getContext(), MemoryTracker.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued before the unbind, so the handler receives it even though the view has already
        // left the window.
        handler.sendEmptyMessage(2);
        getContext().unbindService(connection);
    }

    /** The tracker is bound: the lines are built and the refresh loop starts. */
    void setTracker(MemoryTracker tracker) {
        this.tracker = tracker;
        handler.sendEmptyMessage(1);
    }

    /** One line per tracked process, in the tracker's order. */
    void initViews() {
        // Old lines are removed first, so a second bind never leaves duplicate rows.
        removeAllViews();
        for (int pid : tracker.getTrackedProcesses()) {
            ProcessWatcher line = new ProcessWatcher(getContext(), this, pid);
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each line is updated once, as soon as it is added.
            line.update();
        }
    }

    /** The position of pid in pids, or -1. */
    static int indexOf(int[] pids, int pid) {
        // Linear scan: an empty array or a missing pid gives -1, and for repeated pids the first
        // match wins.
        for (int i = 0; i < pids.length; i++) {
            if (pids[i] == pid) {
                return i;
            }
        }
        return -1;
    }
}
