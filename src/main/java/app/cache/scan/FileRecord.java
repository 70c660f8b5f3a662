/*
 * Immutable value for one scanned file: display name, owning package name, path and byte size.
 * CheckClickListener adds this size to the selection total or removes it.
 */
package app.cache.scan;

public class FileRecord {
	private String name;
	private String packageName;
	private String path;
	private long size;

	public FileRecord(final String name, final String packageName, final String path, final long size) {
		this.name = name;
		this.packageName = packageName;
		this.path = path;
		this.size = size;
	}

	public String getName() {
		return this.name;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getPath() {
		return this.path;
	}

	public long getSize() {
		return this.size;
	}
}
