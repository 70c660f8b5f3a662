/*
 * Holds one app's storage figures from the package stats callback: cache, data and code sizes in
 * bytes, plus the app's name and icon. Sizes start at -1, which getCacheSizeText shows as
 * "Calculating...", and toString prints every figure in both bytes and megabytes.
 */
package app.cache.scan;

import android.graphics.drawable.Drawable;

import app.base.text.util.StringBuilders;

import java.text.DecimalFormat;

public class PackageCacheInfo {
	public long cacheSize;
	public Drawable icon;
	public String packageName;
	public String appName;
	public long codeSize;
	public long dataSize;

	public PackageCacheInfo(final String mPackageName, final String mApplicationName, final Drawable mApplicationIcon, final long mCacheSize, final long mDataSize, final long mApkSize) {
		this.cacheSize = -1L;
		this.dataSize = -1L;
		this.codeSize = -1L;
		this.cacheSize = mCacheSize;
		this.packageName = mPackageName;
		this.appName = mApplicationName;
		this.icon = mApplicationIcon;
		this.dataSize = mDataSize;
		// The argument named mApkSize becomes codeSize; CacheStatsObserver passes the stats'
		// codeSize here.
		this.codeSize = mApkSize;
	}

	public PackageCacheInfo() {
		this.cacheSize = -1L;
		this.dataSize = -1L;
		this.codeSize = -1L;
	}

	public long getCodeSize() {
		return this.codeSize;
	}

	public String getCacheSizeText() {
		final DecimalFormat decimalFormat = new DecimalFormat("0.00");
		if (this.cacheSize * 1.0 / 1024.0 < 0.0) {
			return "Calculating...";
		}
		// Only a size of exactly 0 reaches this branch, giving "0B". Any positive size under 1 MB
		// is shown in KB, so 512 gives "0.50KB".
		if (this.cacheSize * 1.0 / 1024.0 == 0.0) {
			return new StringBuilder().append(this.cacheSize).append("B").toString();
		}
		if (this.cacheSize / 1048576L <= 0L) {
			return new StringBuilder().append(decimalFormat.format(this.cacheSize / 1024.0)).append("KB").toString();
		}
		return new StringBuilder().append(decimalFormat.format(this.cacheSize / 1024.0 / 1024.0)).append("MB").toString();
	}

	@Override
	public String toString() {
		// The total line uses integer division, so 3,000,000 bytes in all prints as 2.
		return StringBuilders.of("mPackageName:").append(this.packageName).append("\n").append("mApplicationName:").append(this.appName).append("\n").append("mCacheSize:").append(this.cacheSize).append("||").append(this.cacheSize * 1.0 / 1048576.0).append("\n").append("mDataSize:").append(this.dataSize).append("||").append(this.dataSize * 1.0 / 1048576.0).append("\n").append("mCodeSize:").append(this.codeSize).append("||").append(this.codeSize * 1.0 / 1048576.0).append("\n")
				.append("all:").append((this.cacheSize + this.dataSize + this.codeSize) / 1048576L).toString();
	}
}
