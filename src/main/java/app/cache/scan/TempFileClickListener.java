/*
 * Handles a tap on a temp-file row by flipping the entry's flag itself, adjusting
 * CleanJunkFragment.totalSize by the entry size, and recomputing whether every "temp" entry in the
 * group is checked. notifyDataSetChanged then redraws the row so its checkbox shows the new state.
 * The box's change listener is detached before setChecked during binding, so that redraw does not
 * count the size a second time.
 */
package app.cache.scan;

import android.view.View;

import app.battery.ui.CleanJunkFragment;

import java.util.List;
import java.util.Map;

class TempFileClickListener implements View.OnClickListener {
    final CacheListAdapter adapter;
    final int childPosition;
    final CacheEntry item;

    TempFileClickListener(CacheListAdapter adapter, CacheEntry cacheEntry, int i) {
        this.adapter = adapter;
        this.item = cacheEntry;
        this.childPosition = i;
    }

    @Override
    public void onClick(View v) {
        CacheEntry cacheEntry = this.item;
        cacheEntry.setChecked(!cacheEntry.isChecked());
        if (this.item.isChecked()) {
            CleanJunkFragment.totalSize += this.item.getSize();
        } else {
            CleanJunkFragment.totalSize -= this.item.getSize();
        }
        // An empty group leaves the flag true.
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
