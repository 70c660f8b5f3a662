/*
 * Runs when the dialog's apply view is clicked. It applies the settings in ModeDialogFragment's
 * static modeInfo, saves the static applyIndex as the applied index, broadcasts the mode name and
 * closes the dialog.
 */
package app.battery.ui;

import android.view.View;

import com.battery.battery.BatteryPrefs;
import com.battery.util.ModeSettingsUtil;

class ApplyClickListener implements View.OnClickListener {
    final ModeDialogFragment owner;

    ApplyClickListener(ModeDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads the static fields, so whatever was last stored on ModeDialogFragment is what gets
        // applied.
        ModeSettingsUtil.applySettings(owner.getActivity(), ModeDialogFragment.modeInfo);
        BatteryPrefs.saveAppliedIndex(BatteryPrefs.getPrefs(owner.getActivity()).edit(),
                ModeDialogFragment.applyIndex);
        owner.broadcastModeApplied();
        owner.getDialog().dismiss();
    }
}
