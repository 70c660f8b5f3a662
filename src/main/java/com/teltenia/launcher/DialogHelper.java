/*
 * Keeps the launcher and its edit dialog; close acts on the launcher's top floating view, and
 * onDialogDismissed reports the dismissal back to the launcher.
 */
package com.teltenia.launcher;

import android.app.AlertDialog;

/**
 * Holds the dialog shown over the launcher's edit screens. Closing it first closes the popup open
 * above the launcher; once the dialog is dismissed the launcher no longer counts it as showing.
 */
class DialogHelper {
    final Launcher launcher;
    AlertDialog dialog;

    DialogHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    void close() {
        AbstractFloatingView topView = AbstractFloatingView.getTopView(launcher);
        // With no floating view open, close does nothing.
        if (topView != null) {
            topView.close(true);
        }
    }

    void onDialogDismissed() {
        launcher.onEditDialogDismissed();
    }
}
