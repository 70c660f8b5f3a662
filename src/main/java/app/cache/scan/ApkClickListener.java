/*
 * Handles a tap on an APK row by flipping the entry's checked state itself, adjusting
 * CleanJunkFragment.totalSize by the APK size, and recomputing whether every "apk" entry in the
 * group is checked. The row's checkbox shows the new state once notifyDataSetChanged rebuilds the
 * views.
 */
package app.cache.scan;

import android.view.View;

import app.battery.ui.CleanJunkFragment;

import java.util.List;
import java.util.Map;

class ApkClickListener implements View.OnClickListener {
    final CacheListAdapter adapter;
    /**
     * Group index from the adapter, used to pick the child list.
     */
    final int childPosition;
    final CacheEntry item;

    ApkClickListener(CacheListAdapter adapter, CacheEntry cacheEntry, int i) {
        this.adapter = adapter;
        this.item = cacheEntry;
        this.childPosition = i;
    }

    @Override
    public void onClick(View v) {
        CacheEntry cacheEntry = this.item;
        cacheEntry.setChecked(!cacheEntry.isChecked());
        if (this.item.isChecked()) {
            CleanJunkFragment.totalSize += this.item.getApkMessage().getSize();
        } else {
            CleanJunkFragment.totalSize -= this.item.getApkMessage().getSize();
        }
        // Example: with three entries where the second is unchecked, the scan stops at i = 1 and
        // the group flag becomes false.
        int i = 0;
        boolean isAllselected = true;
        while (true) {
            if (i < ((List) this.adapter.children.get(this.childPosition)).size()) {
                if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.childPosition)).get(i)).get("apk")).isChecked()) {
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
