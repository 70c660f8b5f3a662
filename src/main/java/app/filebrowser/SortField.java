/*
 * Sort keys; FileSorter.selectComparator matches its input against these exact lowercase names.
 */
package app.filebrowser;

public enum SortField {
	name,
	size,
	date,
	type,
}
