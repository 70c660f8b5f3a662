package app.battery.ui;

import android.view.View;

import com.battery.util.ModeSettingsUtil;

class PermissionCheckClickListener implements View.OnClickListener {
    final EditModeFragment owner;

    PermissionCheckClickListener(EditModeFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Applies the mode only when ModeSettingsUtil reports no permission is needed. Otherwise the click
     * does nothing here.
     */
    public void onClick(View v) {
        if (ModeSettingsUtil.needsPermission(this.owner.getActivity())) {
            return;
        }

        EditModeFragment.applyMode(this.owner);
    }
}
