/*
 * Static helpers that share no state except a running total of memory cleaned in this process.
 */
package com.teltenia.ad;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

/**
 * Small helpers for the ad and offer code: a compact deterministic encoding of numbers for event
 * parameters, the app's offer key, sizes as text, and whether a service may be started now.
 */
public class AdEncoder {

    private static long cleanedMemory;

    /**
     * The number in base 36, e.g. 4096 gives "35s".
     */
    public static String encode(long value) {
        return Long.toString(value, 36);
    }

    /**
     * The offer key of this app: its package name's hash, encoded.
     */
    public static String getKey(Context context) {
        // The mask turns a negative hash into its unsigned value, so the key never has a minus
        // sign: a hash of -1 becomes 4294967295, encoded as "1z141z3".
        return encode(context.getPackageName().hashCode() & 0xffffffffL);
    }

    /**
     * From Android 8 a background app may not start services: true while this app's process is
     * in the foreground or visible.
     */
    public static boolean canStartService(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills in this process's state. Importance numbers rise as a process matters less, so the
        // test accepts only foreground and visible.
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * Bytes as "512 KB", "12.3 MB" or "1.5 GB".
     */
    public static String formatSize(long bytes) {
        if (bytes >= 1L << 30) {
            // E.g. 1610612736 bytes give "1.5 GB".
            return String.format(Locale.US, "%.1f GB", bytes / (double) (1L << 30));
        }
        if (bytes >= 1L << 20) {
            return String.format(Locale.US, "%.1f MB", bytes / (double) (1L << 20));
        }
        // Below 1 MB the kilobytes are truncated, so 1536 bytes give "1 KB" and 1000 bytes give "0
        // KB".
        return (bytes >> 10) + " KB";
    }

    /**
     * Adds to the memory freed by cleanups in this process.
     */
    public static void recordCleanedMemory(long bytes) {
        // Negative amounts add nothing to the total.
        cleanedMemory += Math.max(0, bytes);
    }
}
