/*
 * Toggles an "otherCache" entry when its checkbox is clicked and adds or subtracts the
 * FileRecord's size from CleanJunkFragment.totalSize. It then sets the group's flag to whether
 * every "otherCache" entry in the group is now checked. The size comes from the FileRecord
 * captured when the row was bound, not from a fresh read of the entry.
 */
package app.cache.scan;

import android.view.View;

import app.battery.ui.CleanJunkFragment;

import java.util.List;
import java.util.Map;

class OtherCacheClickListener implements View.OnClickListener {
    final CacheListAdapter adapter;
    /**
     * Group index from the adapter, used to pick the child list that is scanned.
     */
    final int childPosition;
    final FileRecord cacheInfo;
    final CacheEntry item;

    OtherCacheClickListener(CacheListAdapter adapter, CacheEntry cacheEntry, FileRecord fileRecord, int i) {
        this.adapter = adapter;
        this.item = cacheEntry;
        this.cacheInfo = fileRecord;
        this.childPosition = i;
    }

    @Override
    public void onClick(View v) {
        CacheEntry cacheEntry = this.item;
        cacheEntry.setChecked(!cacheEntry.isChecked());
        if (this.item.isChecked()) {
            CleanJunkFragment.totalSize += this.cacheInfo.getSize();
        } else {
            CleanJunkFragment.totalSize -= this.cacheInfo.getSize();
        }
        // The toggled entry is counted because setChecked ran first; an empty group yields true.
        int i = 0;
        boolean isAllselected = true;
        while (true) {
            if (i < ((List) this.adapter.children.get(this.childPosition)).size()) {
                if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.childPosition)).get(i)).get("otherCache")).isChecked()) {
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
