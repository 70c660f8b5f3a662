/*
 * Keeps the shared selected-size total and the group's all-selected flag in step when an APK row's
 * checkbox changes. It sets the entry's checked state and adds or subtracts the APK size from
 * CleanJunkFragment.totalSize. It then rescans the group's "apk" entries and refreshes the list.
 */
package app.cache.scan;

import android.widget.CompoundButton;

import app.battery.ui.CleanJunkFragment;

import java.util.List;
import java.util.Map;

class ApkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CacheListAdapter adapter;
    /**
     * Holds the group index the adapter passed, not a row index; it picks which child list is
     * scanned.
     */
    final int childPosition;
    final CacheEntry item;

    ApkCheckListener(CacheListAdapter adapter, CacheEntry cacheEntry, int i) {
        this.adapter = adapter;
        this.item = cacheEntry;
        this.childPosition = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.item.setChecked(isChecked);
        if (isChecked) {
            CleanJunkFragment.totalSize += this.item.getApkMessage().getSize();
        } else {
            CleanJunkFragment.totalSize -= this.item.getApkMessage().getSize();
        }
        // The scan runs after setChecked, so the changed entry is counted. An empty group leaves
        // the flag true, and the first unchecked entry ends the scan with false.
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
