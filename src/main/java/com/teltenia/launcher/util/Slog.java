/*
 * Writes "tag::message" through DebugLog only while the static enabled flag is set; exceptions
 * from logging are printed, not rethrown.
 */
package com.teltenia.launcher.util;

import android.os.Environment;

import com.teltenia.launcher.debug.DebugLog;

public class Slog {
    public static boolean enabled;

    static {
        String logfile = Environment.getExternalStorageDirectory() + "/KKLauncher/.temp" + "/slog";
    }

    public static void log(String str, String str2) {
        if (enabled) {
            try {
                DebugLog.log(str + "::" + str2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
