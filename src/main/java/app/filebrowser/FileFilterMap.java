/*
 * Holds filename filters keyed by FileCategory and returns the filter for the current category,
 * All, or null when none is stored.
 */
package app.filebrowser;

import android.content.Context;

import java.io.FilenameFilter;
import java.util.HashMap;

public class FileFilterMap {
	public HashMap filters = new HashMap();
	private FileCategory category = FileCategory.All;

	public FileFilterMap(Context context) {
	}

	public FilenameFilter getFilter() {
		return (FilenameFilter) this.filters.get(this.category);
	}
}
