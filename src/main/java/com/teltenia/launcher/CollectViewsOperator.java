/*
 * Item visitor for a FolderPagedView walk that appends each visited item view to the folder's
 * itemViewsCache.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.folder.FolderPagedView;

/**
 * Collects the folder's item views, page after page in reading order, into its view cache.
 */
class CollectViewsOperator implements FolderPagedView.ItemOperator {
    final Folder folder;

    CollectViewsOperator(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean evaluate(ShortcutInfo info, View view) {
        folder.itemViewsCache.add(view);
        // Always false, so no item is ever singled out; the visit serves only to collect the
        // views.
        return false;
    }
}
