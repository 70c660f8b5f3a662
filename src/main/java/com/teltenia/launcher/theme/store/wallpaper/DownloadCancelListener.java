/*
 * Cancels the owning download task, interrupting it if it is running, when its progress dialog is
 * cancelled.
 */
package com.teltenia.launcher.theme.store.wallpaper;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final DownloadTask task;

	DownloadCancelListener(DownloadTask paramDownloadTask) {
		this.task = paramDownloadTask;
	}

	public void onCancel(DialogInterface paramDialogInterface) {
		this.task.cancel(true);
	}
}
