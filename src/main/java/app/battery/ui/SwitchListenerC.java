/*
 * Checked-change listener that copies each new switch state into the sync flag of the
 * ModeContentInfo it was built with.
 */
package app.battery.ui;

import android.widget.CompoundButton;

import app.screen.mode.ModeContentInfo;

class SwitchListenerC implements CompoundButton.OnCheckedChangeListener {
    final ModeContentInfo target;

    SwitchListenerC(EditModeFragment fragment, ModeContentInfo info) {
        this.target = info;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.target.setSync(isChecked);
    }
}
