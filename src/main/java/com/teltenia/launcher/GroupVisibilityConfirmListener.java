/*
 * Applies a confirmed show/hide choice. It flips the group's status, updates the row icon to
 * match, and saves all groups through the activity.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

/**
 * Confirms the show/hide dialog: flips the group's status (1 shown, 0 hidden), marks the icon and
 * saves the groups.
 */
class GroupVisibilityConfirmListener implements DialogInterface.OnClickListener {
    final AppsDrawerGroupsActivity activity;
    final ImageView officialStatus;
    final AppGroupInfo info;
    final Context context;

    GroupVisibilityConfirmListener(AppsDrawerGroupsActivity activity, ImageView officialStatus,
                                   AppGroupInfo info, Context context) {
        this.activity = activity;
        this.officialStatus = officialStatus;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any status other than 1 becomes 1, so status 0, or some other value such as 2, turns
        // into shown. A status of 1 becomes 0.
        info.status = info.status == 1 ? 0 : 1;
        // The icon's selected state follows the new status, which is selected when shown.
        officialStatus.setSelected(info.status == 1);
        // Groups are saved after the status change, so the change is persisted. The which argument
        // is ignored, so every button that reaches this listener counts as a confirm.
        activity.saveGroups(context);
    }
}
