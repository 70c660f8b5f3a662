/*
 * Clears the first slot of a shared boolean array when a dialog is dismissed, so whoever holds the
 * array can see that the dialog is gone.
 */
package com.teltenia.launcher.util;

import android.content.DialogInterface;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {
    private final boolean[] flags;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.flags[0] = false;
    }

    public DismissFlagListener(boolean[] zArr) {
        this.flags = zArr;
    }
}
