package app.battery.ui;

import android.app.Dialog;
import android.view.View;

class CoolDialogClickListener implements View.OnClickListener {
    final AdvancedSavingFragment owner;
    final Dialog dialog;

    CoolDialogClickListener(AdvancedSavingFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    /**
     * Opens the checked apps' detail screens first, then dismisses the dialog that holds this button.
     */
    public void onClick(View v) {
        AdvancedSavingFragment.openSelectedAppDetails(this.owner);
        this.dialog.dismiss();
    }
}
