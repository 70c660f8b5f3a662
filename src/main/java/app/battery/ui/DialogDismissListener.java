/*
 * Click listener that dismisses the dialog it was given; the fragment argument is accepted but not
 * stored.
 */
package app.battery.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(CleanJunkFragment obj, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
