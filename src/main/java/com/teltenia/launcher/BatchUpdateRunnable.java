/*
 * Writes a batch of item updates to the favorites content provider in one applyBatch call. updates
 * and values are parallel lists: the ContentValues at index i are written to the row of the
 * ItemInfo at index i. Each item is also passed to LauncherModel.updateItemArraysInternal along
 * with the caller's stack trace.
 */
package com.teltenia.launcher;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

final class BatchUpdateRunnable implements Runnable {
    final ArrayList values;
    final ArrayList updates;
    final StackTraceElement[] callerStackTrace;
    final ContentResolver cr;

    BatchUpdateRunnable(ArrayList updates, ArrayList values, StackTraceElement[] stackTrace, ContentResolver cr) {
        this.updates = updates;
        this.values = values;
        this.callerStackTrace = stackTrace;
        this.cr = cr;
    }

    @Override
    public void run() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // values must hold at least as many entries as updates; any extra values are ignored.
        int count = updates.size();
        for (int i=0; i<count; i++) {
            ItemInfo item = (ItemInfo) updates.get(i);
            final long itemId = item.id;
            final Uri uri = FavoritesContract.getFavoritesUri(itemId, false);
            final ContentValues values = (ContentValues) this.values.get(i);
            operations.add(ContentProviderOperation.newUpdate(uri).withValues(values).build());

            // The in-memory update happens before the batch is applied, so it stays even if
            // applyBatch fails below.
            LauncherModel.updateItemArraysInternal(item, itemId, callerStackTrace);
        }

        // A failure of the batch is only printed, so the caller is never told.
        try {
            cr.applyBatch("com.teltenia.launcher.settingt", operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
