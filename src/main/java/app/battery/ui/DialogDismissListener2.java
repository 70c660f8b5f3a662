/*
 * Click listener that only dismisses the dialog it was constructed with.
 */
package app.battery.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener2(AdvancedSavingFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
