/*
 * On each broadcast it shows a progress dialog over the owner's activity and asks the owner's
 * navigator to refresh. It then posts a CloseTask, built with this receiver, to the file list
 * view, so that task runs on a later pass of the UI thread.
 */
package app.battery.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.coom.R;

/**
 * Lists the shown folder again when its files have changed, with a short "refreshing" note.
 */
class FileListChangedReceiver extends BroadcastReceiver {
    final FileExplorerFragment owner;
    /**
     * Replaced on every broadcast; the posted task reaches the dialog through this receiver.
     */
    Dialog handler;

    FileListChangedReceiver(FileExplorerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler = ProgressDialog.show(owner.activity, null, context.getString(R.string.file_refreshing));
        owner.navigator.refreshNavi();
        owner.fileListView.post(new CloseTask(this));
    }
}
