/*
 * Checked-change listener that copies each new switch state into the Wi-Fi flag of the
 * ModeContentInfo it was built with.
 */
package app.battery.ui;

import android.widget.CompoundButton;

import app.screen.mode.ModeContentInfo;

class SwitchListenerE implements CompoundButton.OnCheckedChangeListener {
    final ModeContentInfo target;

    SwitchListenerE(EditModeFragment fragment, ModeContentInfo info) {
        this.target = info;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.target.setWifi(isChecked);
    }
}
