package com.teltenia.launcher.setting.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.util.AppDataUtils;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;

/**
 * Yes-button handler of the restore confirmation. It restores the backup chosen in
 * MoreRestoreItemClickListener through AppDataUtils, schedules KillProcessTask, and shows an error
 * toast if anything throws. The dialog is dismissed in every case.
 */
class RestoreConfirmClickListener implements View.OnClickListener {
    final MoreRestoreItemClickListener restoreItemListener;
    final ActionCallback confirmDialog;

    RestoreConfirmClickListener(MoreRestoreItemClickListener listener, ActionCallback dialog) {
        this.restoreItemListener = listener;
        this.confirmDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The file is backupFiles[selectedPosition] under LauncherFiles.getBackupDir(). An
            // out-of-range index or a restore failure ends up in the catch and shows pref_error.
            AppDataUtils.restoreData(restoreItemListener.moreFragment.mContext, new File(LauncherFiles.getBackupDir(), restoreItemListener.moreFragment.backupFiles[restoreItemListener.selectedPosition]));
            // The process is ended 1000 ms later on the thread that handled the click. This is
            // skipped if the restore threw.
            new Handler().postDelayed(new KillProcessTask(this), 1000L);
        } catch (Exception e) {
            Toast.makeText(restoreItemListener.moreFragment.getActivity(), R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the dialog always closes.
        this.confirmDialog.dismiss();
    }
}
