package app.filebrowser;

/**
 * General file or directory representation.
 */
public class FileItem
{
	/**
	 * Whether this represents a directory
	 */
	public boolean directory;
	/**
	 * Name of the file or directory
	 */
	public String name;
	/**
	 * size of the file in bytes, not usable for directories
	 */
	public long size;
	/**
	 * The number of children for directories, not usable for file items
	 *
	 */
	public int childCount;
	/**
	 * The last modified time of the file
	 */
	public long modified;
}
