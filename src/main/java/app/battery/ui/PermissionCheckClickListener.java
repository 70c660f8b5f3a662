package app.battery.ui;

import android.view.View;

import com.battery.util.FileActions;

class PermissionCheckClickListener implements View.OnClickListener {
    final EditModeFragment owner;

    PermissionCheckClickListener(EditModeFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Opens the card only when FileActions reports no permission is needed. Otherwise the click
     * does nothing here.
     */
    public void onClick(View v) {
        if (FileActions.needsPermission(this.owner.getActivity())) {
            return;
        }

        EditModeFragment.openCardFragment(this.owner);
    }
}
