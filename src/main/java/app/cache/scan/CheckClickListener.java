/*
 * Handles a tap on one child row of CacheListAdapter. It flips the entry's checked flag, adds or
 * subtracts the file record's size in the static CleanJunkFragment.totalSize, and recomputes
 * whether the whole group at position counts as selected.
 */
package app.cache.scan;

import android.view.View;

import app.battery.ui.CleanJunkFragment;

import java.util.List;
import java.util.Map;

class CheckClickListener implements View.OnClickListener {
	final CacheListAdapter adapter;
	final CacheEntry entry;
	final FileRecord fileRecord;
	final int position;

	CheckClickListener(final CacheListAdapter adapter, final CacheEntry entry, final FileRecord fileRecord, final int position) {
		this.adapter = adapter;
		this.entry = entry;
		this.fileRecord = fileRecord;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		this.entry.setChecked(!this.entry.isChecked());
		if (this.entry.isChecked()) {
			CleanJunkFragment.totalSize += this.fileRecord.getSize();
		} else {
			CleanJunkFragment.totalSize -= this.fileRecord.getSize();
		}
		// The group is selected only when every child in it is checked.
		boolean allChecked = false;
		int i = 0;
		while (true) {
			// Each child is a Map whose "otherCache" key holds the CacheEntry; an empty group ends
			// the loop at once and counts as all checked.
			if (i >= ((List) this.adapter.children.get(this.position)).size()) {
				allChecked = true;
				break;
			}
			if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.position)).get(i)).get("otherCache")).isChecked()) {
				break;
			}
			++i;
		}
		this.adapter.selected[this.position] = allChecked;
		this.adapter.notifyDataSetChanged();
	}
}
