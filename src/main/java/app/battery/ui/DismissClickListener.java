/*
 * Closes the owning ModeDialogFragment's dialog on click without applying any settings.
 */
package app.battery.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ModeDialogFragment owner;

    DismissClickListener(ModeDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.getDialog().dismiss();
    }
}
