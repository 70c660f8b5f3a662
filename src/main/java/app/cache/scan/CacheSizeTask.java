/*
 * Collects per-app cache sizes in the background and reports progress and the final list to the
 * listener, cast to CleanJunkFragment. onPreExecute loads the installed apps on the UI thread.
 * doInBackground requests each app's stats and blocks on the latch until CacheStatsObserver
 * signals the last app, then returns manager.cacheList.
 */
package app.cache.scan;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;

import app.battery.ui.CleanJunkFragment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CacheSizeTask extends AsyncTask<Void, Integer, List> {
	CountDownLatch latch;
	final CacheManager manager;
	/**
	 * Holds the next progress number. It starts at 1 and CacheStatsObserver post-increments it, so
	 * the first report is 1.
	 */
	int progress;
	List installedApps;

	protected void onPreExecute() {

		try {
			installedApps = manager.packageManager.getInstalledApplications(128);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}

		if (manager.listener != null) {
			((CleanJunkFragment) manager.listener).onProgress(installedApps.size());
		}
	}

	protected List doInBackground(final Void... array) {

		List list = null;
		if (installedApps != null) {
			// Below API 23 the stats request goes through the reflected method. From 23 on the
			// requests are skipped and cleaning is turned off, so the returned list holds only
			// what was already collected.
			if (Build.VERSION.SDK_INT < 23) {
				for (ApplicationInfo applicationInfo : (List<ApplicationInfo>) installedApps) {
					if (manager.cleaning) {
						this.manager.invokeHidden("getPackageSizeInfo", applicationInfo.packageName, new CacheStatsObserver(this));
					}
				}
				try {
					this.latch.await();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			} else {
				this.manager.cleaning = false;
			}
			list = this.manager.cacheList;
		}
		return list;
	}

	void reportProgress(final Integer value) {
		publishProgress(value);
	}

	protected void onProgressUpdate(final Integer[] array) {
		if (manager.listener != null) {
			((CleanJunkFragment) manager.listener).onProgressPair(array[0], installedApps.size());
		}
	}

	protected void onPostExecute(final List list) {
		if (manager.listener != null) {
			((CleanJunkFragment) manager.listener).sortJunkList(list);
		}
	}

	public CacheSizeTask(final CacheManager manager) {
		this.latch = new CountDownLatch(1);
		this.progress = 1;
		this.manager = manager;
	}
}
