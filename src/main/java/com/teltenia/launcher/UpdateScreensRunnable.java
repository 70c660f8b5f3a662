/*
 * Replaces the stored screen list with the given ids and mirrors it into LauncherModel's static id
 * list. run() deletes every row at the uri, inserts one row per id ranked by its index, and only
 * after both writes swaps the in-memory list under LauncherModel.lock.
 */
package com.teltenia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Rewrites the workspace screens table with the screens in their order, then the model's list.
 */
final class UpdateScreensRunnable implements Runnable {
    final LauncherModel model;
    final ContentResolver resolver;
    final Uri uri;
    final ArrayList screens;

    UpdateScreensRunnable(LauncherModel model, ContentResolver resolver, Uri uri, ArrayList screens) {
        this.model = model;
        this.resolver = resolver;
        this.uri = uri;
        this.screens = screens;
    }

    @Override
    public void run() {
        resolver.delete(uri, null, null);
        ContentValues[] values = new ContentValues[screens.size()];
        for (int rank = 0; rank < values.length; rank++) {
            values[rank] = new ContentValues();
            // Each element must be a Long, or this cast throws ClassCastException after the delete
            // has already run. For screens [5, 2] the rows are (_id 5, rank 0) and (_id 2, rank
            // 1).
            values[rank].put("_id", (Long) screens.get(rank));
            values[rank].put("screenRank", rank);
        }
        resolver.bulkInsert(uri, values);
        synchronized (LauncherModel.lock) {
            LauncherModel.screenIds.clear();
            LauncherModel.screenIds.addAll(screens);
        }
    }
}
