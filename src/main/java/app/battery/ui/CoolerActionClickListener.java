/*
 * Every click on the attached view opens the owning EditModeFragment's brightness dialog.
 */
package app.battery.ui;

import android.view.View;

class CoolerActionClickListener implements View.OnClickListener {
    final EditModeFragment owner;

    CoolerActionClickListener(EditModeFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        this.owner.showBrightnessDialog();
    }
}
