/*
 * Writes timestamped debug lines to debug.txt in the launcher's debug directory through one shared
 * buffered writer. init turns on Slog, remembers the context and opens the file for appending. log
 * opens the file lazily if init has not run, replacing any old file and writing a system-info
 * header first. Whichever runs first creates the single instance, and the other then reuses its
 * writer.
 */
package com.teltenia.launcher.debug;

import android.content.Context;
import android.os.Build;

import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.LauncherFiles;
import com.teltenia.launcher.util.Slog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLog {

    private static final String LOG_DIR = LauncherFiles.getLauncherDir() + "/debug/";

    private static DebugLog instance;
    private static Writer writer;
    private static SimpleDateFormat dateFormat;
    private static Context context;
    private static boolean initialized = false;

    /**
     * Write a log to common-log file.
     */
    public static void log(String text) throws IOException {
        // This path deletes and recreates the file, so without a prior init each process starts a
        // fresh log with a header.
        if (instance == null) {
            // write to common-log file
            instance = new DebugLog();
            File file = new File(LOG_DIR + "debug.txt");
            if (file.exists()) {
                file.delete();
            } else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            writer = new BufferedWriter(new FileWriter(file), 2048);
            writer.write("\n\n\n\n\n--- System Info ---\nApp version:"
                    + AppLaunchUtils.getVersionName(context)
                    + "\nPhone Model:" + Build.MODEL);


            writer.write("\nAndroid version:"
                    + Build.VERSION.SDK_INT
                    + "\nCountry:"
                    + Locale.getDefault().getCountry()
                    + "\nLanguage:"
                    + Locale.getDefault().getLanguage()+ "\n---");

            writer.write("\n");
            writer.flush();

            dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
            initialized = true;
        }
        instance.write(text);
    }

    public static DebugLog init(Context context) throws IOException {
        Slog.enabled = true;
        // Stored before the instance check, so a later init call still updates the context even
        // when the writer is reused.
        DebugLog.context = context;
        if (instance == null) {
            // write to common-log file
            instance = new DebugLog();
            File file = new File(LOG_DIR + "debug.txt");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Opens in append mode, which keeps entries from earlier runs.
            writer = new BufferedWriter(new FileWriter(file, true), 2048);
            dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
            initialized = true;
        }
        return instance;
    }

    public static boolean isInitialized(){
        return initialized;
    }

    private DebugLog() { }

    /**
     * Each entry is the date prefix, the text and a newline, flushed at once so the line reaches
     * the file without waiting for the 2048-char buffer to fill.
     */
    private void write(String text) throws IOException {
        writer.write(dateFormat.format(new Date()));
        writer.write(text);
        writer.write("\n");
        writer.flush();
    }
}
