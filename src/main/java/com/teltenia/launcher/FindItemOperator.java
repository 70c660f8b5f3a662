/*
 * Matches by reference, so only the exact ShortcutInfo instance given is found, not an equal copy.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.folder.FolderPagedView;

/**
 * Finds the view of one item among the folder's pages.
 */
class FindItemOperator implements FolderPagedView.ItemOperator {
    final Folder folder;
    final ShortcutInfo item;

    FindItemOperator(Folder folder, ShortcutInfo item) {
        this.folder = folder;
        this.item = item;
    }

    @Override
    public boolean evaluate(ShortcutInfo info, View view) {
        return info == item;
    }
}
