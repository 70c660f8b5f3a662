/*
 * Confirms the app picker in ChoseAppsActivity, choosing the action by the activity's requestType.
 * Types 51, 68, 69 and 71 save the selection, and 70 saves it only within its limit. Type 33
 * returns the selection, 34 to 36 build a group, and any other type just finishes. Each successful
 * path finishes the activity, while a failed limit check shows a toast and leaves the picker open.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class ChoseAppsConfirmListener implements View.OnClickListener {
    final ChoseAppsActivity activity;

    ChoseAppsConfirmListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int i = this.activity.requestType;
        if (i == 51) {
            this.activity.saveSelection();
            this.activity.finish();
            return;
        }
        switch (i) {
            case 33:
                this.activity.returnSelection();
                this.activity.finish();
                return;
            case 34:
            case 35:
            case 36:
                // A group needs at least two selected apps, and a null list counts as too few. For
                // example, one app selected under type 35 shows the folder limit toast.
                if (this.activity.selectedApps == null || this.activity.selectedApps.size() < 2) {
                    Toast.makeText(this.activity, R.string.new_drawer_folder_limit, 0).show();
                    return;
                } else {
                    this.activity.createGroupFromSelection();
                    this.activity.finish();
                    return;
                }
            default:
                switch (i) {
                    case 68:
                    case 69:
                        this.activity.saveSelection();
                        this.activity.finish();
                        return;
                    case 70:
                        // More than five apps are refused unless noSelectLimit is set. For
                        // example, six apps with noSelectLimit false show the limit toast.
                        // selectedApps must not be null on this path, since its size is read
                        // without a check.
                        if (this.activity.selectedApps.size() <= 5 || this.activity.noSelectLimit) {
                            this.activity.saveSelection();
                            this.activity.finish();
                            return;
                        }
                        Toast.makeText(this.activity, R.string.kidzone_app_select_limit, 0).show();
                        return;
                    case 71:
                        this.activity.saveSelection();
                        this.activity.finish();
                        return;
                    default:
                        // Unknown request types close the picker without saving or returning
                        // anything.
                        this.activity.finish();
                        return;
                }
        }
    }
}
