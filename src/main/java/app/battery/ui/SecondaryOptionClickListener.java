/*
 * Applies the brightness chosen in a list dialog: it shows the chosen label, stores the matching
 * BrightnessMode on the mode and closes the dialog.
 */
package app.battery.ui;

import android.content.DialogInterface;

import app.screen.mode.BrightnessMode;

class SecondaryOptionClickListener implements DialogInterface.OnClickListener {
    final EditModeFragment owner;
    final String[] options;

    SecondaryOptionClickListener(EditModeFragment fragment, String[] options) {
        this.owner = fragment;
        this.options = options;
    }

    public void onClick(DialogInterface dialog, int which) {
        String optionText = this.options[which];
        this.owner.brightnessText.setText(optionText);
        // The position picks both the label and BrightnessMode.values()[which], so the two must
        // share one order.
        this.owner.mode.getContent().setBrightness(BrightnessMode.values()[which]);
        dialog.dismiss();
    }
}
