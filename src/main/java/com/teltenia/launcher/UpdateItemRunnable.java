/*
 * Writes one item's values to the content provider at the given uri, then updates the launcher
 * model's in-memory arrays for the same item, passing along the captured caller stack trace. The
 * database update runs first, so the in-memory update follows the stored change.
 */
package com.teltenia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class UpdateItemRunnable implements Runnable {
    final ContentValues values;
    final ContentResolver resolver;
    final Uri uri;
    final ItemInfo modelCallbacks;
    final StackTraceElement[] callerTrace;
    final long itemId;

    UpdateItemRunnable(long itemId, ContentValues contentValues, ContentResolver contentResolver, Uri uri, ItemInfo itemInfo, StackTraceElement[] callerTrace) {
        this.itemId = itemId;
        this.values = contentValues;
        this.resolver = contentResolver;
        this.uri = uri;
        this.modelCallbacks = itemInfo;
        this.callerTrace = callerTrace;
    }

    @Override
    public void run() {
        final String transaction = "update id=" + this.itemId + " and " + this.values.toString();
        // No selection is given, so which rows change depends only on the uri.
        this.resolver.update(this.uri, this.values, null, null);
        LauncherModel.updateItemArraysInternal(this.modelCallbacks, this.itemId, callerTrace);
    }
}
