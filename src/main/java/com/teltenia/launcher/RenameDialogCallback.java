/*
 * Handles the positive button of the icon edit dialog: it reads the typed name and passes it to
 * IconEditor.saveIcon, after recording whether the name changed.
 */
package com.teltenia.launcher;

import android.text.TextUtils;
import android.widget.EditText;

import lib.dialogs.core.Dialog2;
import lib.dialogs.core.DownloadListener;

/**
 * The edit dialog's confirm button: the title counts as edited when it differs from the one the
 * dialog opened with, and the editor saves the title and icon.
 */
class RenameDialogCallback extends DownloadListener {
    final IconEditor editor;
    final EditText editText;

    RenameDialogCallback(IconEditor editor, EditText editText) {
        this.editor = editor;
        this.editText = editText;
    }

    @Override
    public void onPositive(Dialog2 dialog) {
        String newTitle = editText.getText().toString();
        if (TextUtils.isEmpty(newTitle.trim())) {
            // An empty name keeps the one the item had.
            newTitle = editor.title;
        }
        // Example: opened with "Mail", typing "  " keeps "Mail" and titleEdited is false, while
        // typing "Post" sets it true; trim is used only for the blank check, so " Mail" counts as
        // edited.
        editor.titleEdited = !TextUtils.equals(newTitle, editor.title);
        editor.saveIcon(newTitle);
    }
}
