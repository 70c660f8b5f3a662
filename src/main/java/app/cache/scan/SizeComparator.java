/*
 * Comparator used by JunkScanner.getApkInfos to order ApkMessage entries; the scanner passed to
 * the constructor is ignored.
 */
package app.cache.scan;

import java.util.Comparator;

// Orders APKs by size, largest first.
class SizeComparator implements Comparator<ApkMessage> {
	SizeComparator(final JunkScanner junkScanner) {
	}

	@Override
	public int compare(final ApkMessage apkMessage, final ApkMessage apkMessage2) {
		// For example, sizes 100 and 300 give 200, which places the 300 first.
		return (int) (apkMessage2.getSize() - apkMessage.getSize());
	}
}
