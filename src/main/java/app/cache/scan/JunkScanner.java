/*
 * Walks a storage tree and sorts junk into categories: thumbnail files, .tmp and .log files, empty
 * directories, files over 10 MB and APK archives. startScan resets every category except
 * thumbnails, loads the installed apps and descends through scanDirectory; scanThumbnails is a
 * separate pass over DCIM/.thumbnails. Each category keeps a list, a count and a size, and scan
 * totals are also added to static CleanJunkFragment fields. clearByType and clearAll delete by
 * category, and getApkInfos returns the APKs ordered for display.
 */
package app.cache.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.battery.ui.CleanJunkFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class JunkScanner {
	private PackageManager packageManager;

	public List thumbFiles = new ArrayList();
	public int thumbCount;

	public List tmpFiles = new ArrayList();
	public int tmpCount;
	/** file with suffix .log*/
	public List logFiles = new ArrayList();
	public int logCount;
	/** directory with no file*/
	public List emptyDirs = new ArrayList();
	public int emptyDirCount;
	/** file bigger than 10M*/
	public List<File> largeFiles = new ArrayList<File>();
	public int largeFileCount;

	public long thumbSize;
	public long logSize;
	public long tmpSize;
	public long emptyDirSize;
	public long largeFileSize;

	/**
	 * Length of the root path while startScan runs, used to show paths relative to that root; it
	 * is 0 outside startScan.
	 */
	private int rootPrefixLength = 0;
	/**
	 * Loaded in startScan and used to mark each found APK as installed or not.
	 */
	private List installedApps;
	private List apkInfos = new ArrayList();

	private String currentName;
	/**
	 * Checked before each directory and record, so setting it false stops descent and further
	 * recording.
	 */
	public boolean scanning = true;

	public void scanThumbnails(final File file) {
		// Looks only at the direct files of <root>/DCIM/.thumbnails; subdirectories are not
		// entered.
		final File file2 = new File(new StringBuilder().append(file.getAbsolutePath()).append("/DCIM/.thumbnails").toString());
		final int length = file.getAbsolutePath().length();
		if (file2.isDirectory() && file2.length() > 0L) {
			final File[] listFiles = file2.listFiles();
			if (listFiles != null) {
				final File[] array = listFiles;
				for (int length2 = array.length, i = 0; i < length2; ++i) {
					final File file3 = array[i];
					if (file3.isFile() && this.scanning) {
						this.thumbFiles.add(file3);
						++this.thumbCount;
						this.thumbSize += file3.length();
						CleanJunkFragment.tempFileSize += file3.length();
						// The display name is the path after the given root; for example, root
						// /sdcard and file /sdcard/DCIM/.thumbnails/a.jpg give
						// /DCIM/.thumbnails/a.jpg.
						CleanJunkFragment.currentAppName = file3.getAbsolutePath().substring(length, file3.getAbsolutePath().length());
					}
				}
			}
		}
	}

	public void scanDirectory(final File file) {
		if (file.isDirectory() && this.scanning) {
			// Without a root prefix, the static scannedCount serves as the prefix length instead,
			// and a value of 0 leaves currentAppName unchanged.
			if (this.rootPrefixLength > 0) {
				CleanJunkFragment.currentAppName = file.getAbsolutePath().substring(this.rootPrefixLength, file.getAbsolutePath().length());
			} else if (CleanJunkFragment.scannedCount > 0) {
				CleanJunkFragment.currentAppName = file.getAbsolutePath().substring(CleanJunkFragment.scannedCount, file.getAbsolutePath().length());
			}
			final File[] listFiles = file.listFiles();
			if (listFiles != null) {
				if (listFiles.length == 0 && this.scanning) {
					CleanJunkFragment.tempFileSize += file.length();
					this.emptyDirs.add(file);
					++this.emptyDirCount;
					this.emptyDirSize += file.length();
				} else {
					for (int i = 0; i < listFiles.length; ++i) {
						this.currentName = listFiles[i].getName().toLowerCase();
						// 0xA00000 is 10485760 bytes. Names that the tmp, log, APK or thumbnail
						// rules cover are excluded here, so each file lands in at most one of the
						// large, tmp, log and APK lists.
						if (listFiles[i].isFile() && listFiles[i].length() > 0xA00000 && !this.currentName.endsWith(".tmp") && !this.currentName.endsWith(".log") && !this.currentName.endsWith(".apk") && !this.currentName.endsWith(".thumbnails") && !this.currentName.startsWith(".thumb") && this.scanning) {
							CleanJunkFragment.bigFileSize += listFiles[i].length();
							this.largeFiles.add(listFiles[i]);
							++this.largeFileCount;
							this.largeFileSize += listFiles[i].length();
						}
						final File[] array = listFiles;
						if (array[i].getName().toLowerCase().endsWith(".tmp")) {
							if (array[i].getName().equals(".tmp") || !this.scanning) {
								continue;
							}
							this.tmpFiles.add(array[i]);
							++this.tmpCount;
							this.tmpSize += array[i].length();
							CleanJunkFragment.tempFileSize += array[i].length();
						} else {
							if (!array[i].getName().toLowerCase().endsWith(".log")) {
								if (array[i].getName().toLowerCase().endsWith(".apk") && this.scanning) {
									final String absolutePath = array[i].getAbsolutePath();
									final PackageInfo packageArchiveInfo = this.packageManager.getPackageArchiveInfo(absolutePath, 1);
									if (packageArchiveInfo != null) {
										final ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
										// Setting publicSourceDir to the archive path lets the
										// label and icon lookups below read resources from the
										// uninstalled file.
										applicationInfo.publicSourceDir = absolutePath;
										final String packageName = applicationInfo.packageName;
										final String appName = this.packageManager.getApplicationLabel(applicationInfo).toString();
										final long length = new File(absolutePath).length();
										// The size is added before the icon lookup, so an APK
										// dropped by the catch below still counts toward
										// apkFileSize.
										CleanJunkFragment.apkFileSize += length;
										try {
											final Drawable icon = this.packageManager.getApplicationIcon(applicationInfo);
											final Iterator iterator = this.installedApps.iterator();
											boolean installed = false;
											// Scans installedApps linearly by package name, and
											// the loop runs to the end even after a match.
											while (iterator.hasNext()) {
												if (packageName.equals(((ApplicationInfo) iterator.next()).packageName)) {
													installed = true;
												}
											}
											this.apkInfos.add(new ApkMessage(appName, packageName, absolutePath, length, installed, icon));
										} catch (Exception ex) {
										}
									}
								} else {
									// Every remaining entry reaches this call, but scanDirectory
									// ignores anything that is not a directory, so only subfolders
									// are recursed into.
									this.scanDirectory(array[i]);
								}
							} else {
								if (array[i].getName().equals(".log") || !this.scanning) {
									continue;
								}
								this.logFiles.add(array[i]);
								++this.logCount;
								this.logSize += array[i].length();
								CleanJunkFragment.tempFileSize += array[i].length();
							}
						}
					}
				}
			}
		}
	}

	public JunkScanner(final Context context) {
		this.packageManager = context.getPackageManager();
	}

	/**
	 * For each recorded empty directory, deletes the directory returned by getRootDir; File.delete
	 * removes it only if it is empty.
	 */
	private void clearEmptyDirs() {
		final Iterator<File> iterator = this.emptyDirs.iterator();
		while (iterator.hasNext()) {
			final File file = iterator.next();
			if (file != null) {
				final File rootDir = this.getRootDir(file);
				CleanJunkFragment.scanPath = rootDir.getName();
				rootDir.delete();
			}
		}
		this.emptyDirCount = 0;
		this.emptyDirSize = 0L;
	}

	/**
	 * Category codes are 0 logs, 1 empty directories, 2 thumbnails, 3 tmp files, 4 large files and
	 * 5 APK entries; any other value does nothing. Code 5 only forgets the entries and deletes no
	 * archive.
	 */
	public void clearByType(final int n) {
		if (n == 0) {
			this.clearLogFiles();
		} else if (n == 1) {
			this.clearEmptyDirs();
		} else if (n == 2) {
			this.clearThumbnails();
		} else if (n == 3) {
			this.clearTmpFiles();
		} else if (n == 4) {
			final Iterator<File> iterator = this.largeFiles.iterator();
			while (iterator.hasNext()) {
				final File file = iterator.next();
				// Only entries that still exist as regular files are deleted; the list is emptied
				// afterwards.
				if (file.isFile() && file.exists()) {
					CleanJunkFragment.scanPath = file.getName();
					file.delete();
				}
			}
			this.largeFiles.clear();
			this.largeFileCount = 0;
			this.largeFileSize = 0L;
		} else if (n == 5) {
			this.apkInfos.clear();
		}
	}

	/**
	 * Climbs to the parent while the parent's length() is 1 and returns the highest directory
	 * reached, or the file itself when its first parent fails that test.
	 */
	private File getRootDir(final File file) {
		final File parentFile = file.getParentFile();
		final File file2 = file;
		if (parentFile.length() == 1L) {
			return this.getRootDir(parentFile);
		}
		return file2;
	}

	private void clearLogFiles() {
		final Iterator<File> iterator = this.logFiles.iterator();
		while (iterator.hasNext()) {
			final File file = iterator.next();
			if (file != null) {
				CleanJunkFragment.scanPath = file.getName();
				file.delete();
			}
		}
		this.logCount = 0;
		this.logSize = 0L;
	}

	private void clearThumbnails() {
		final Iterator<File> iterator = this.thumbFiles.iterator();
		while (iterator.hasNext()) {
			final File file = iterator.next();
			if (file != null) {
				CleanJunkFragment.scanPath = file.getName();
				file.delete();
			}
		}
		this.thumbCount = 0;
		this.thumbSize = 0L;
	}

	private void clearTmpFiles() {
		final Iterator<File> iterator = this.tmpFiles.iterator();
		while (iterator.hasNext()) {
			final File file = iterator.next();
			if (file != null) {
				CleanJunkFragment.scanPath = file.getName();
				file.delete();
			}
		}
		this.tmpCount = 0;
		this.tmpSize = 0L;
	}

	/**
	 * Leaves large files and APK entries alone; clearByType(4) and clearByType(5) handle those.
	 */
	public void clearAll() {
		this.clearThumbnails();
		this.clearEmptyDirs();
		this.clearLogFiles();
		this.clearTmpFiles();
	}

	public void startScan(final File file) {
		// Set first so currentAppName shows paths relative to this root, then reset at the end so
		// later direct scanDirectory calls fall back to scannedCount.
		this.rootPrefixLength = file.getAbsolutePath().length();
		this.tmpFiles.clear();
		this.tmpCount = 0;
		this.tmpSize = 0L;
		this.emptyDirs.clear();
		this.emptyDirCount = 0;
		this.emptyDirSize = 0L;
		this.logFiles.clear();
		this.logCount = 0;
		this.logSize = 0L;
		this.largeFiles.clear();
		this.largeFileCount = 0;
		this.largeFileSize = 0L;
		this.apkInfos.clear();
		// Must be loaded before scanDirectory runs, because its APK branch iterates this list.
		this.installedApps = this.packageManager.getInstalledApplications(128);
		this.scanDirectory(file);
		this.rootPrefixLength = 0;
	}

	/**
	 * Puts installed APKs first and uninstalled ones after, each group largest first, by rewriting
	 * apkInfos in place. The returned list is that same field, so callers see any later changes.
	 * For example, installed 5 MB and 2 MB with an uninstalled 9 MB give 5, 2, 9.
	 */
	public List getApkInfos() {
		final List list = new ArrayList();
		final List<ApkMessage> list2 = new ArrayList<ApkMessage>();
		for (final ApkMessage apkMessage : (List<ApkMessage>) this.apkInfos) {
			if (apkMessage.isInstalled()) {
				list.add(apkMessage);
			} else {
				list2.add(apkMessage);
			}
		}
		Collections.sort(list, new SizeComparator(this));
		Collections.sort(list2, new SizeComparator(this));
		this.apkInfos.clear();
		this.apkInfos.addAll(list);
		this.apkInfos.addAll(list2);
		return this.apkInfos;
	}
}
