/*
 * Downloads one URL into a file in a given directory while a progress dialog tracks it, then hands
 * the file to a ZipExtractorTask. The extractor unpacks it into a folder under the theme play
 * directory. The constructor takes the file name from the URL path, and onPreExecute shows the
 * dialog. doInBackground copies through DownloadOutputStream, whose writes publish byte totals.
 * onPostExecute dismisses the dialog and starts extraction unless the task was cancelled or
 * returned -1.
 */
package com.teltenia.launcher.theme.store.wallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<Void, Integer, Long> {

	private ProgressDialog progressDialog;
	private URL url;
	private File targetFile;
	/**
	 * Running total of bytes written, updated by DownloadOutputStream on the background thread.
	 */
	int bytesDownloaded = 0;
	private DownloadOutputStream outputStream;
	/**
	 * Set only when a context is given, and passed on to the extractor.
	 */
	private Context context;

	public DownloadTask(String strUrl, String out, Context context) {
		// With a null context no dialog is created, and every dialog step below is skipped.
		if (context != null) {
			this.progressDialog = new ProgressDialog(context);
			this.context = context;
		} else {
			this.progressDialog = null;
		}

		File localFile1 = new File(LauncherPrefs.themePlayDirectory);
		if (!localFile1.exists()) {
			File localFile2 = new File(out);
			localFile2.mkdir();
		}
		try {
			this.url = new URL(strUrl);
			// The name is the last segment of the URL path, so a path of /themes/blue.zip gives
			// blue.zip inside out.
			String name = new File(this.url.getFile()).getName();
			this.targetFile = new File(out, name);
			String str = "out=" + out + ", name=" + name + ",mUrl.getFile()=" + this.url.getFile();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// Lets the output stream report written bytes through the task's protected progress API.
	void publishDownloadProgress(Integer... values) {
		publishProgress(values);
	}

	/**
	 * Copies in 8 KB chunks until end of stream and returns the byte count. On an error it logs
	 * and returns -1. Closing the buffered wrappers also closes both passed
	 * streams.
	 */
	private int copyStream(InputStream inputStream, OutputStream outputStream) {
		BufferedInputStream localBufferedInputStream = null;
		BufferedOutputStream localBufferedOutputStream = null;
		int bytesCopied = 0;
		try {
			int byteSize = 8192;
			byte[] arrayOfByte = new byte[byteSize];

			localBufferedInputStream = new BufferedInputStream(inputStream, byteSize);
			localBufferedOutputStream = new BufferedOutputStream(outputStream, byteSize);

			while (true) {
				int bytesRead = localBufferedInputStream.read(arrayOfByte, 0, byteSize);
				if (bytesRead == -1) {
					break;
				}
				localBufferedOutputStream.write(arrayOfByte, 0, bytesRead);
				// Bytes are counted as they are read, so doInBackground can compare the total with
				// the content length.
				bytesCopied += bytesRead;
			}
			localBufferedOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			bytesCopied = -1;
		} finally {
			try {
				localBufferedOutputStream.close();
				localBufferedInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bytesCopied;
	}

	/**
	 * Returns 0 for a null or missing file. Otherwise the size is the stream's available() count.
	 */
	public static long getFileSize(File paramFile) throws IOException {
		long size = 0;

		if (paramFile == null) {
			return 0;
		}

		if (paramFile.exists()) {
			FileInputStream localFileInputStream = new FileInputStream(paramFile);
			size = localFileInputStream.available();
			localFileInputStream.close();
		}

		return size;
	}

	@Override
	protected void onPostExecute(Long length) {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cancellation or a result of -1 skips extraction.
		if (!isCancelled() && length >= 0) {
			String themeName;
			String[] filePartName;
			// The folder is the name before the first dot, so blue.zip extracts into the theme
			// play directory plus blue/.
			filePartName = this.targetFile.getName().split("\\.");
			if (filePartName[0] != null) {
				themeName = new StringBuilder().append(LauncherPrefs.themePlayDirectory).append(filePartName[0])
						.append("/").toString();
			} else {
				themeName = null;
			}
			ZipExtractorTask extractorTask = new ZipExtractorTask(this.targetFile.getPath(), themeName, context);
			extractorTask.execute(new Void[0]);
		}
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		Integer progressint = 0;
		if (this.progressDialog != null) {
			// A two-value array is the start signal, and its second value is a length in KB. A
			// value of -1 makes the bar indeterminate; any other value becomes the maximum.
			if (values.length > 1) {
				progressint = values[1];
				if (progressint == -1) {
					this.progressDialog.setIndeterminate(true);
				} else {
					this.progressDialog.setMax(progressint);
				}
			} else {
				int progress = values[0];
				// Bytes are shown in KB to match the maximum, so 2,560,000 bytes shows as 2500.
				this.progressDialog.setProgress(progress / 1024);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (this.progressDialog != null) {
			this.progressDialog.setTitle("Downloading...");
			this.progressDialog.setMessage(this.targetFile.getName());
			// Both numbers in this format are already in KB.
			this.progressDialog.setProgressNumberFormat("%1d KB/%2d KB");
			// 1 is ProgressDialog.STYLE_HORIZONTAL, the bar style that shows these numbers.
			this.progressDialog.setProgressStyle(1);
			this.progressDialog.setOnCancelListener(new DownloadCancelListener(this));
			this.progressDialog.show();
		}
	}

	@Override
	protected Long doInBackground(Void... voids) {
		long bytesCopied = 0;
		try {
			// The connection is wrapped by Firebase Performance Monitoring, which records its
			// network timing.
			URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(this.url.openConnection());
			if (connection != null && this.targetFile != null) {
				// getContentLength is -1 when the server sends no length, and the completeness
				// check below accepts that.
				int length = connection.getContentLength();
				// An existing target of the full length is not downloaded again. The task returns 0,
				// and onPostExecute still extracts the file already there.
				if (this.targetFile.exists() && this.targetFile.length() == length) {
					String str1 = "file " + this.targetFile.getName() + " already exits!!";
					return bytesCopied;
				}

				this.outputStream = new DownloadOutputStream(this, this.targetFile);
				// Start signal: 0 bytes so far and the total in KB, so a 5,242,880-byte file sets
				// the maximum to 5120.
				publishProgress(new Integer[]{0, length / 1024});
				bytesCopied = copyStream(connection.getInputStream(), this.outputStream);

				// copyStream has already closed the stream, so closing again has no effect. A
				// copy error or length mismatch is logged, the file is deleted and -1 is returned.
				if ((bytesCopied >= 0) && ((bytesCopied == length) || (length == -1))) {
					this.outputStream.close();
				} else {
					Log.e("DownLoaderTaskUtil",
							"Download incomplete bytesCopied=" + bytesCopied + ", length" + length);
					this.outputStream.close();
					this.targetFile.delete();
					bytesCopied = -1;
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			// The file is deleted only if the output stream was opened, so a failure before that
			// leaves an existing file in place.
			if (this.outputStream != null) {
				this.targetFile.delete();
			}
			bytesCopied = -1;
		}
		return bytesCopied;
	}
}
