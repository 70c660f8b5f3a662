/*
 * Cancels the owning ZipExtractorTask, interrupting its worker thread if running, when the
 * extraction progress dialog is cancelled.
 */
package com.teltenia.launcher.theme.store.wallpaper;

import android.content.DialogInterface;

class ExtractCancelListener implements DialogInterface.OnCancelListener {
    final ZipExtractorTask owner;

    ExtractCancelListener(ZipExtractorTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancel(true);
    }
}
