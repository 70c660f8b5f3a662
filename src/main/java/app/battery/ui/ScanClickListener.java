/*
 * Each click on the attached view opens the owning EditModeFragment's timeout dialog.
 */
package app.battery.ui;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final EditModeFragment owner;

    ScanClickListener(EditModeFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        this.owner.showTimeoutDialog();
    }
}
