/*
 * Produces a heap dump of the launcher's own process and hands it to a share chooser, with one
 * memory line per tracked process in the message text. onCreate only binds MemoryTracker, giving
 * HprofDumpConnection the activity and a FinishDumpRunnable. dumpHprofAndShare is static and takes
 * any Context and a tracker, so the dump itself is not tied to this activity.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Dumps the launcher's heap and offers the file to share, with the tracked processes' memory in
 * the text; the activity binds MemoryTracker for that and closes once the dump is handed on.
 */
public class MemoryDumpActivity extends Activity {
    private static final String TAG = "MemoryDumpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE starts MemoryTracker if it is not running, so its onCreate has
        // registered this process before the connection learns of the binding.
        bindService(new Intent(this, MemoryTracker.class),
                new HprofDumpConnection(this, new FinishDumpRunnable(this)), Context.BIND_AUTO_CREATE);
    }

    /**
     * Writes the heap of this process to the cache's hprof folder and starts a share chooser for
     * it. A failed dump is logged and nothing is shared.
     */
    static void dumpHprofAndShare(Context context, MemoryTracker tracker) {
        File dir = new File(context.getCacheDir(), "hprof");
        dir.mkdirs();
        // The millisecond timestamp gives each dump its own name, so earlier files in the folder
        // are not overwritten.
        File file = new File(dir, "launcher-" + System.currentTimeMillis() + ".hprof");
        try {
            // dumpHprofData writes on the calling thread and blocks until done; an IOException
            // ends the method before any intent is built.
            Debug.dumpHprofData(file.getPath());
        } catch (IOException e) {
            Log.e(TAG, "heap dump failed", e);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int pid : tracker.getTrackedProcesses()) {
            text.append(tracker.describe(pid)).append('\n');
        }
        Uri uri = FileProvider.getUriForFile(context, "com.teltenia.launcher.coom.fileProvider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("application/octet-stream");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The read grant lets the app picked in the chooser open the FileProvider content URI
        // without any access to the cache directory.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, file.getName());
        // Starting an activity from a Context that is not an Activity, such as a Service, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
