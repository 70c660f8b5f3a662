/*
 * Applies the timeout chosen in a list dialog: it shows the chosen label, stores the matching
 * TimeoutOption on the mode and closes the dialog.
 */
package app.battery.ui;

import android.content.DialogInterface;

import app.screen.mode.TimeoutOption;

class PrimaryOptionClickListener implements DialogInterface.OnClickListener {
    final EditModeFragment owner;
    final String[] options;

    PrimaryOptionClickListener(EditModeFragment fragment, String[] options) {
        this.owner = fragment;
        this.options = options;
    }

    public void onClick(DialogInterface dialog, int which) {
        String optionText = this.options[which];
        this.owner.timeoutText.setText(optionText);
        // which indexes both options and TimeoutOption.values(), so the labels must follow the
        // enum's order.
        this.owner.mode.getContent().setTimeout(TimeoutOption.values()[which]);
        dialog.dismiss();
    }
}
