/*
 * Keeps a CheckBoxPreference in step with its material Switch: each toggle is applied only if the
 * preference's change listener accepts it, unless the preference's changing flag is already set.
 */
package com.teltenia.launcher.setting.pref;

import com.material.widget.Switch;
import com.material.widget.OnCheckedChangeListener;

class PreferenceSwitchListener implements OnCheckedChangeListener  {
        final CheckBoxPreference preference;

        PreferenceSwitchListener(CheckBoxPreference pref) {
            this.preference = pref;
        }

        @Override
        public void onCheckedChanged(Switch view, boolean isChecked) {
            boolean newChecked = !this.preference.isChecked();
            if (this.preference.changing || this.preference.callChangeListener(newChecked)) {
                this.preference.setChecked(isChecked);
            }
            // The switch that fired is stored on the preference, and changing is cleared on every
            // call, whatever the listener returned.
            if (view != this.preference.switchWidget) {
                this.preference.switchWidget = view;
            }
            this.preference.changing = false;
        }
    }
