/*
 * Handler for the delete button of the large-file dialog: it removes the file on disk, then strips
 * every list row that holds the entry and tells the adapter to redraw.
 */
package com.battery.util;

import android.content.DialogInterface;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.cache.scan.CacheEntry;
import app.cache.scan.CacheListAdapter;

/**
 * Deletes the file and takes its row out of the junk list.
 */
class DeleteFileListener implements DialogInterface.OnClickListener {
    private final CacheEntry entry;
    private final CacheListAdapter adapter;
    private final List children;

    DeleteFileListener(CacheEntry entry, CacheListAdapter adapter, List children) {
        this.entry = entry;
        this.adapter = adapter;
        this.children = children;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the file cannot be deleted, the list is left as it is and the row stays visible.
        if (!new File(entry.getPath()).delete()) {
            return;
        }
        // children holds one list of row maps per group. Every map whose values include this entry
        // is dropped through the iterator, which is what allows removal during the loop.
        for (Object group : children) {
            Iterator rows = ((List) group).iterator();
            while (rows.hasNext()) {
                if (((Map) rows.next()).containsValue(entry)) {
                    rows.remove();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
