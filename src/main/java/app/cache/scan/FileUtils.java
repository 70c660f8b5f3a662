/*
 * Shared, lazily created helper for file sizes and deletion. formatSize renders byte counts,
 * deleteRecursively removes a tree from the bottom up, getFolderSize sums a tree, and getFileSize
 * reads one file's size.
 */
package app.cache.scan;

import app.battery.ui.CleanJunkFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {

	private static FileUtils instance;

	public static FileUtils getInstance() {
		if (FileUtils.instance == null) {
			FileUtils.instance = new FileUtils();
		}
		return FileUtils.instance;
	}

	/**
	 * Units are binary. The "#.0" pattern prints one decimal and drops a leading zero, so 0 is
	 * handled separately as "0B". For example, 1536 gives "1.5K" and 512 gives "512.0B".
	 */
	public String formatSize(final long n) {
		String s = null;
		final DecimalFormat decimalFormat = new DecimalFormat("#.0");
		if (n == 0L) {
			s = new StringBuilder().append("0B").toString();
		} else if (n < 1024L) {
			s = new StringBuilder().append(decimalFormat.format((double) n)).append("B").toString();
		} else if (n < 1048576L) {
			s = new StringBuilder().append(decimalFormat.format(n / 1024.0)).append("K").toString();
		} else if (n < 1073741824L) {
			s = new StringBuilder().append(decimalFormat.format(n / 1048576.0)).append("M").toString();
		} else {
			s = new StringBuilder().append(decimalFormat.format(n / 1.073741824E9)).append("G").toString();
		}
		return s;
	}

	public void deleteRecursively(final File file) {
		if (file.isFile() || file.isDirectory()) {
			// listFiles() returns null for a plain file, so files and empty directories are
			// deleted at once; scanPath keeps the last name removed.
			final File[] listFiles = file.listFiles();
			if (listFiles == null || listFiles.length == 0) {
				CleanJunkFragment.scanPath = file.getName();
				file.delete();
			} else {
				for (int i = 0; i < listFiles.length; ++i) {
					this.deleteRecursively(listFiles[i]);
				}
				// A directory is deleted only after its children, because File.delete fails on a
				// non-empty directory.
				file.delete();
			}
		}
	}

	/**
	 * The argument should be a directory; a directory that cannot be listed counts as 0. Sizes of
	 * nested directories are summed recursively.
	 */
	public long getFolderSize(final File file) {
		long n = 0L;
		final File[] listFiles = file.listFiles();
		for (int i = 0; listFiles != null && i < listFiles.length; ++i) {
			if (listFiles[i].isDirectory()) {
				n += this.getFolderSize(listFiles[i]);
			} else {
				n += listFiles[i].length();
			}
		}
		return n;
	}

	public long getFileSize(final File file) throws IOException {
		long available = 0L;
		if (file.exists()) {
			final FileInputStream fileInputStream = new FileInputStream(file);
			// available() is used as the size; a missing file is instead created empty and 0 is
			// returned.
			available = fileInputStream.available();
			fileInputStream.close();
		} else {
			file.createNewFile();
		}
		return available;
	}
}
