/*
 * Saves the name typed in the edit dialog and then shows the icon choices, so the name isn't lost
 * when the dialog is rebuilt.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.EditText;

/**
 * A tap on the icon in the edit dialog offers the icon choices. The typed name is kept in
 * customTitle, so the dialog shows it again when it reopens with the new icon.
 */
class IconClickListener implements View.OnClickListener {
    final IconEditor editor;
    final EditText editText;

    IconClickListener(IconEditor editor, EditText editText) {
        this.editor = editor;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The text is read before showIconOptions, so the name is saved before the dialog can be
        // replaced.
        editor.customTitle = editText.getText().toString();
        editor.showIconOptions();
    }
}
