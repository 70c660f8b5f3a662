/*
 * Sends every tap on the header option button to toggleColorPicker, so one button both opens and
 * closes the picker.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * The option button of the S layout's header: it shows the colour picker in place of the name, or
 * hides it again.
 */
class FolderOptionClickListener implements View.OnClickListener {
    final Folder folder;

    FolderOptionClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        folder.toggleColorPicker();
    }
}
