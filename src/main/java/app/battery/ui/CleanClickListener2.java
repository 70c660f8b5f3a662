/*
 * On click, starts a CleanJunkTask for the fragment on the shared AsyncTask thread pool and
 * dismisses the given dialog at once, without waiting for the task.
 */
package app.battery.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

class CleanClickListener2 implements android.view.View.OnClickListener {
    final CleanJunkFragment fileItemsOwner;
    final Dialog dialog;

    CleanClickListener2(CleanJunkFragment fragment, Dialog dialog) {
        fileItemsOwner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new CleanJunkTask(fileItemsOwner)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialog.dismiss();
    }
}
