/*
 * Closes the launcher's dialog helper. If the helper's AlertDialog is still showing, it then
 * dismisses it, clears the reference and fires onDialogDismissed, so that callback runs only when
 * a visible dialog was dismissed here.
 */
package com.teltenia.launcher;

import android.app.AlertDialog;

class DismissDialogRunnable implements Runnable {
    final Workspace workspace;

    DismissDialogRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.launcher.getDialogHelper().close();
        DialogHelper helper = this.workspace.launcher.getDialogHelper();
        AlertDialog dialog = helper.dialog;
        if (dialog != null && dialog.isShowing()) {
            helper.dialog.dismiss();
            helper.dialog = null;
            helper.onDialogDismissed();
        }
    }
}
