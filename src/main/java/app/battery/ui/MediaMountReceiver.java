/*
 * On each mount or unmount broadcast it shows a progress dialog and lets the owner rebuild its
 * storage view. It then posts a DismissTask, built with this receiver, to the file list view, so
 * that task runs on a later pass of the UI thread.
 */
package app.battery.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.coom.R;

/**
 * Shows the file list or the "not available" page again when storage is mounted or taken out,
 * with a short "refreshing" note while it does.
 */
class MediaMountReceiver extends BroadcastReceiver {
    final FileExplorerFragment owner;
    /**
     * Replaced on every broadcast; the posted task reaches the dialog through this receiver.
     */
    Dialog handler;

    MediaMountReceiver(FileExplorerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler = ProgressDialog.show(owner.activity, null, context.getString(R.string.file_refreshing));
        owner.updateSdCardView();
        owner.fileListView.post(new DismissTask(this));
    }
}
