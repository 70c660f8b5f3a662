/*
 * Any click on the attached view closes the dialog passed to the constructor, with no other
 * effect.
 */
package app.battery.ui;

import android.app.Dialog;
import android.view.View;

class SecondaryDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    SecondaryDialogDismissListener(AdvancedSavingFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
