/*
 * Checked-change listener that copies each new switch state into the haptic feedback flag of the
 * ModeContentInfo it was built with.
 */
package app.battery.ui;

import android.widget.CompoundButton;

import app.screen.mode.ModeContentInfo;

class SwitchListenerB implements CompoundButton.OnCheckedChangeListener {
    final ModeContentInfo target;

    SwitchListenerB(EditModeFragment fragment, ModeContentInfo info) {
        this.target = info;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.target.setHapticFeedback(isChecked);
    }
}
