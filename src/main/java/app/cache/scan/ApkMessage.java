/*
 * Holds what a scan learned about one APK archive on storage: label, package name, path, byte
 * size, whether a package of that name is installed, and its icon. JunkScanner builds these and
 * orders them by getSize, and getSizeText renders the size for display.
 */
package app.cache.scan;

import android.graphics.drawable.Drawable;

import app.base.text.util.StringBuilders;

import java.text.DecimalFormat;

public class ApkMessage {

	private long mSize;
	private Drawable mIcon;
	private boolean mIsInstall;
	private String mApkFilePath;
	private String mPackageName;
	private String nName;

	public Drawable getIcon() {
		return this.mIcon;
	}

	public String getName() {
		return this.nName;
	}

	public String getApkPath() {
		return this.mApkFilePath;
	}

	/**
	 * Picks the unit by integer division: under 1024 bytes shows raw bytes, under 1048576 shows KB
	 * with two decimals, otherwise MB. For example, 1536 gives 1536/1024 = 1 and 1536/1048576 = 0,
	 * so the result is "1.50KB".
	 */
	public String getSizeText() {
		final DecimalFormat decimalFormat = new DecimalFormat("0.00");
		if (this.mSize / 1024L <= 0L) {
			return new StringBuilder().append(this.mSize).append("B").toString();
		}
		if (this.mSize / 1048576L <= 0L) {
			return new StringBuilder().append(decimalFormat.format(this.mSize / 1024.0)).append("KB").toString();
		}
		return new StringBuilder().append(decimalFormat.format(this.mSize / 1024.0 / 1024.0)).append("MB").toString();
	}

	public long getSize() {
		return this.mSize;
	}

	public boolean isInstalled() {
		return this.mIsInstall;
	}

	public ApkMessage(final String nName, final String mPackageName, final String mApkFilePath, final long mSize, final boolean mIsInstall, final Drawable mIcon) {
		this.nName = nName;
		this.mPackageName = mPackageName;
		this.mApkFilePath = mApkFilePath;
		this.mSize = mSize;
		this.mIsInstall = mIsInstall;
		this.mIcon = mIcon;
	}

	@Override
	public String toString() {
		final StringBuilder sb = StringBuilders.of("ApkMessage [nName=");
		sb.append(this.nName).append(", mPackageName=").append(this.mPackageName).append(", mSize=").append(this.mSize).append(", mApkFilePath=").append(this.mApkFilePath).append(", mIsInstall=").append(this.mIsInstall).append(", mIcon=");
		return StringBuilders.append(sb, this.mIcon, "]");
	}
}
