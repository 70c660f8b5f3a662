/*
 * File stream for a download that adds each written chunk's length to the task's running byte
 * count, then publishes the new total as progress after every write.
 */
package com.teltenia.launcher.theme.store.wallpaper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class DownloadOutputStream extends FileOutputStream {
	final DownloadTask task;

	public DownloadOutputStream(DownloadTask paramDownloadTask, File paramFile) throws FileNotFoundException {
		super(paramFile);
		this.task = paramDownloadTask;
	}

	public void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2) throws IOException {
		super.write(paramArrayOfByte, paramInt1, paramInt2);

		DownloadTask dlTask = this.task;
		// Only the three-argument write is counted. The buffered copy in DownloadTask writes
		// through this one, so the total matches the bytes written.
		dlTask.bytesDownloaded = (paramInt2 + dlTask.bytesDownloaded);
		// A one-value array is read by onProgressUpdate as a byte count and shown in KB.
		this.task.publishDownloadProgress(new Integer[]{Integer.valueOf(this.task.bytesDownloaded)});
	}
}
