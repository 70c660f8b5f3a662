/*
 * Opens the activity's show/hide dialog for a group row. The tap is passed to showToggleDialog
 * together with the adapter's context, the group and its icon, and the group is left unchanged
 * here.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.ImageView;

/**
 * The visibility icon of a group row: asks whether to show or hide the group.
 */
class GroupToggleClickListener implements View.OnClickListener {
    final GroupTabAdapter adapter;
    final AppGroupInfo info;
    final ImageView button;

    GroupToggleClickListener(GroupTabAdapter adapter, AppGroupInfo info, ImageView button) {
        this.adapter = adapter;
        this.info = info;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The button goes along to the dialog so that confirming can update this same icon's
        // selected state.
        adapter.activity.showToggleDialog(adapter.context, info, button);
    }
}
