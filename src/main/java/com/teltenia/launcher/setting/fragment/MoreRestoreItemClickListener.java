package com.teltenia.launcher.setting.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import app.launcher.util.CommonUtils;

/**
 * Asks for confirmation before restoring a backup. A click on an item stores its position and
 * shows a yes/no ActionCallback dialog whose yes button runs RestoreConfirmClickListener.
 */
class MoreRestoreItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * RestoreConfirmClickListener uses this as the index into moreFragment.backupFiles. Each click
     * overwrites it.
     */
    int selectedPosition;
    final MorePreFragment moreFragment;

    MoreRestoreItemClickListener(MorePreFragment morePreFragment) {
        this.moreFragment = morePreFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.selectedPosition = position;
        ActionCallback dialog = new ActionCallback(this.moreFragment.getActivity());
        dialog.setTitle(R.string.pref_more_restore_title);
        dialog.setMessage(R.string.pref_more_restore_item_context);
        // No gets a null listener.
        CommonUtils.setTwoButtons(dialog, R.string.yes, new RestoreConfirmClickListener(this, dialog), R.string.no, null);
    }
}
