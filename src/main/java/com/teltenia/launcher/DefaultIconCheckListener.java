/*
 * Copies each change of the checkbox into the editor's useDefaultIcon flag; nothing is saved until
 * the editor saves.
 */
package com.teltenia.launcher;

import android.widget.CompoundButton;

/**
 * The edit dialog's "default icon" box: saveIcon then puts the item back on its default icon.
 */
class DefaultIconCheckListener implements CompoundButton.OnCheckedChangeListener {
    final IconEditor editor;

    DefaultIconCheckListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking clears the flag again, so the last state wins.
        editor.useDefaultIcon = isChecked;
    }
}
