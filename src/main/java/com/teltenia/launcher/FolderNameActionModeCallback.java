/*
 * Blocks the text-selection action mode on the folder's name field.
 */
package com.teltenia.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection action mode of the folder's name field: it starts none, so selecting the name shows no
 * cut/copy/paste bar over the open folder.
 */
class FolderNameActionModeCallback implements ActionMode.Callback {
    final Folder folder;

    FolderNameActionModeCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false from onCreateActionMode cancels the mode before it is shown, so the
        // other callbacks here are never reached for it.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
