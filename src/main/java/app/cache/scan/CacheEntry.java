/*
 * Carries one row of the junk list: display fields, a checked flag that CheckClickListener
 * toggles, and optional links to the FileRecord, PackageCacheInfo or ApkMessage it came from.
 * Every field is set on its own; the one-argument constructor fills only fileRecord, so size stays
 * 0 and the strings stay null.
 */
package app.cache.scan;

import java.text.DecimalFormat;

public class CacheEntry {
	private int index;
	private String name;
	private String path;
	private String packageName;
	private long size;
	/**
	 * Toggled by CheckClickListener, which keeps CleanJunkFragment.totalSize in step with it.
	 */
	private boolean checked;

	/**
	 * Only this source is set by a constructor; cacheInfo and apkMessage arrive through setters.
	 */
	private FileRecord fileRecord;
	private PackageCacheInfo cacheInfo;
	private ApkMessage apkMessage;

	public CacheEntry() {
	}

	public CacheEntry(final FileRecord fileRecord) {
		this.fileRecord = fileRecord;
	}

	public ApkMessage getApkMessage() {
		return this.apkMessage;
	}

	public void setIndex(final int index) {
		this.index = index;
	}

	public void setSize(final long size) {
		this.size = size;
	}

	public void setApkMessage(final ApkMessage apkMessage) {
		this.apkMessage = apkMessage;
	}

	public void setCacheInfo(final PackageCacheInfo cacheInfo) {
		this.cacheInfo = cacheInfo;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;
	}

	public PackageCacheInfo getCacheInfo() {
		return this.cacheInfo;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public FileRecord getFileRecord() {
		return this.fileRecord;
	}

	public void setPackageName(final String packageName) {
		this.packageName = packageName;
	}

	public int getIndex() {
		return this.index;
	}

	public String getName() {
		return this.name;
	}

	public String getPath() {
		return this.path;
	}

	public String getPackageName() {
		return this.packageName;
	}

	/**
	 * Uses the same thresholds as ApkMessage.getSizeText: 500 gives "500B", and 3145728 gives
	 * 3145728/1048576 = 3, so "3.00MB".
	 */
	public String getSizeText() {
		final DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String s;
		if (this.size / 1024L <= 0L) {
			s = new StringBuilder().append(this.size).append("B").toString();
		} else if (this.size / 1048576L <= 0L) {
			s = new StringBuilder().append(decimalFormat.format(this.size / 1024.0)).append("KB").toString();
		} else {
			s = new StringBuilder().append(decimalFormat.format(this.size / 1024.0 / 1024.0)).append("MB").toString();
		}
		return s;
	}

	public long getSize() {
		return this.size;
	}

	public boolean isChecked() {
		return this.checked;
	}
}
