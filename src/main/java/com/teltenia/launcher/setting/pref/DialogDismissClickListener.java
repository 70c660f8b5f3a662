/*
 * Dismisses the given dialog when a view is clicked, so a button can close the dialog it belongs
 * to.
 */
package com.teltenia.launcher.setting.pref;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
