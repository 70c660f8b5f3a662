/*
 * Applies a big-file checkbox change to the entry's checked flag and to
 * CleanJunkFragment.totalSize, adding or subtracting the file size. It leaves the group's
 * all-selected check to the adapter's refreshGroupSelection, which reads the "big" entries, and
 * then refreshes the list.
 */
package app.cache.scan;

import android.widget.CompoundButton;

import app.battery.ui.CleanJunkFragment;

class BigFileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CacheListAdapter adapter;
    final int childPosition;
    final CacheEntry item;

    BigFileCheckListener(CacheListAdapter adapter, CacheEntry cacheEntry, int i) {
        this.adapter = adapter;
        this.item = cacheEntry;
        this.childPosition = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.item.setChecked(true);
            CleanJunkFragment.totalSize += this.item.getSize();
            this.adapter.refreshGroupSelection(this.childPosition, this.adapter.children);
            this.adapter.notifyDataSetChanged();
        } else {
            this.item.setChecked(isChecked);
            CleanJunkFragment.totalSize -= this.item.getSize();
        }
        // Runs for both directions, so unchecking one file also clears the group flag.
        this.adapter.refreshGroupSelection(this.childPosition, this.adapter.children);
        this.adapter.notifyDataSetChanged();
    }
}
