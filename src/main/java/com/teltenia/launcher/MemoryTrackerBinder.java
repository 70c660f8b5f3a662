/*
 * Carries the MemoryTracker instance, so a client bound in the same process can take it from the
 * IBinder it receives.
 */
package com.teltenia.launcher;

import android.os.Binder;

/**
 * The binder MemoryTracker returns; a client in the same process reads the tracker from it.
 */
class MemoryTrackerBinder extends Binder {
    final MemoryTracker tracker;

    MemoryTrackerBinder(MemoryTracker tracker) {
        this.tracker = tracker;
    }
}
