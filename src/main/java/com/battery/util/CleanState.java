/*
 * Static fields that the cleaner and the tools screen share with no locking; callers read and
 * write them directly.
 */
package com.battery.util;

import android.app.NotificationManager;

/**
 * Where the junk cleaner stands, shared with the system tools screen: state 1 to 4 (3 is much
 * junk found, 4 is cleaned), the junk size text, the worker thread that reads the path list, and
 * the notification manager whose junk notice a finished clean takes away.
 */
public class CleanState {
    /**
     * Volatile, so a state set on the worker thread is seen by the UI thread without further
     * synchronisation.
     */
    public static volatile int state;
    public static String cleanSize;
    public static Thread workerThread;
    public static NotificationManager notificationManager;
}
