/*
 * Asks the system to free storage in the background, then passes the requested amount to the
 * listener's clearFirstGroup. onPreExecute calls onScanStart. Below API 23, doInBackground blocks
 * on the latch until FreeSpaceObserver counts it down.
 */
package app.cache.scan;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.battery.ui.CleanJunkFragment;

import java.util.concurrent.CountDownLatch;

class FreeSpaceTask extends AsyncTask<Long, Void, Long> {
	final CacheManager manager;
	CountDownLatch latch;

	FreeSpaceTask(final CacheManager manager) {
		super();
		this.latch = new CountDownLatch(1);
		this.manager = manager;
	}

	protected void onPreExecute() {

		try {
			this.manager.packageManager.getInstalledApplications(128);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}

		if (manager.listener != null) {
			((CleanJunkFragment) manager.listener).onScanStart();
		}
	}

	protected Long doInBackground(final Long... array) {
		final StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
		if (Build.VERSION.SDK_INT < 23) {
			// The target is the current free bytes plus twice n, with free blocks widened to long
			// before multiplying. For example, 1000 free blocks of 4096 bytes with n = 500 give
			// 4,097,000.
			this.manager.invokeHidden("freeStorageAndNotify", (long) statFs.getFreeBlocks() * statFs.getBlockSize() + array[0] * 2L, new FreeSpaceObserver(this));
			try {
				this.latch.await();
			} catch (InterruptedException ex) {
			}
		}
		return array[0];
	}

	protected void onPostExecute(final Long n) {
		if (this.manager.listener != null) {
			((CleanJunkFragment) this.manager.listener).clearFirstGroup(n);
		}
	}
}
