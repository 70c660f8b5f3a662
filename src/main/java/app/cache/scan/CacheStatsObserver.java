/*
 * Receives one package's storage stats per call and posts progress to its CacheSizeTask. While the
 * manager is cleaning, it records apps whose cache exceeds 20 KB. A report for the last package in
 * installedApps ends the scan by clearing cleaning and releasing the task's latch.
 */
package app.cache.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import app.battery.ui.CleanJunkFragment;
import android.content.pm.IPackageStatsObserver;

class CacheStatsObserver extends IPackageStatsObserver.Stub {
	final CacheSizeTask task;

	CacheStatsObserver(final CacheSizeTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onGetStatsCompleted(final PackageStats packageStats, final boolean b) {
		// Runs for every report, failed or not, so progress advances once per package.
		this.task.reportProgress(this.task.progress++);
		if (b && this.task.manager.cleaning) {
			try {
				// The threshold is 1024 * 20 = 20480 bytes; a 15000-byte cache is skipped, and
				// nothing is added to cacheList or systemCacheSize for it.
				if (packageStats.cacheSize > 1024 * 20L) {
					this.task.manager.cacheList.add(new PackageCacheInfo(packageStats.packageName, this.task.manager.packageManager.getApplicationLabel(this.task.manager.packageManager.getApplicationInfo(packageStats.packageName, 128)).toString(), this.task.manager.packageManager.getApplicationIcon(packageStats.packageName), packageStats.cacheSize, packageStats.dataSize, packageStats.codeSize));
					CleanJunkFragment.systemCacheSize += packageStats.cacheSize;
					CleanJunkFragment.currentAppName = this.task.manager.packageManager.getApplicationLabel(this.task.manager.packageManager.getApplicationInfo(packageStats.packageName, 128)).toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The last installed package reports in: scanning is done.
		if (packageStats.packageName.equals(((ApplicationInfo) this.task.installedApps.get(this.task.installedApps.size() - 1)).packageName)) {
			this.task.manager.cleaning = false;
			this.task.latch.countDown();
		}
	}
}
