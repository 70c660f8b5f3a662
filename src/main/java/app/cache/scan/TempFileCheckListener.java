/*
 * Applies a temp-file checkbox change by setting the entry's flag and moving its size into or out
 * of CleanJunkFragment.totalSize. It then marks the group selected only if every "temp" entry is
 * checked, and redraws the list.
 */
package app.cache.scan;

import android.widget.CompoundButton;

import app.battery.ui.CleanJunkFragment;

import java.util.List;
import java.util.Map;

class TempFileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CacheListAdapter adapter;
    /**
     * Holds the group index, not a row index.
     */
    final int childPosition;
    final CacheEntry item;

    TempFileCheckListener(CacheListAdapter adapter, CacheEntry cacheEntry, int i) {
        this.adapter = adapter;
        this.item = cacheEntry;
        this.childPosition = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.item.setChecked(isChecked);
        if (isChecked) {
            CleanJunkFragment.totalSize += this.item.getSize();
        } else {
            CleanJunkFragment.totalSize -= this.item.getSize();
        }
        // Example: entries checked, unchecked, checked stop the scan at i = 1 and clear the group
        // flag.
        int i = 0;
        boolean isAllselected = true;
        while (true) {
            if (i < ((List) this.adapter.children.get(this.childPosition)).size()) {
                if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.childPosition)).get(i)).get("temp")).isChecked()) {
                    isAllselected = false;
                    break;
                } else {
                    isAllselected = true;
                    i++;
                }
            } else {
                break;
            }
        }
        this.adapter.selected[this.childPosition] = isAllselected;
        this.adapter.notifyDataSetChanged();
    }
}
