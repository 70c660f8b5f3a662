/*
 * Handles a tap on a group's checkbox by flipping the group's selected flag and moving every child
 * of that group to the new state, so CleanJunkFragment.totalSize stays equal to the sum of checked
 * items. Selecting checks each unchecked child and adds its size; deselecting unchecks each
 * checked child and subtracts its size, so children already in the target state are not counted
 * twice. Group 0 has no per-child flags here and adds or subtracts the whole GroupInfo size. Each
 * group reads sizes from a different place: the entry size for temp and big files, the APK size
 * for "apk", and the FileRecord size for "otherCache".
 */
package app.cache.scan;

import android.view.View;
import android.widget.CheckBox;

import app.base.text.util.StringBuilders;
import app.battery.ui.CleanJunkFragment;
import app.battery.ui.GroupInfo;

import java.util.List;
import java.util.Map;

class GroupCheckListener implements View.OnClickListener {
    final CacheListAdapter adapter;
    final int groupPosition;

    GroupCheckListener(CacheListAdapter adapter, int i) {
        this.adapter = adapter;
        this.groupPosition = i;
    }

    @Override
    public void onClick(View v) {
        StringBuilders.of("onClick:getGroupView  groupPosition=").append(this.groupPosition).toString();
        CheckBox cb = (CheckBox) v;
        boolean[] selection = this.adapter.selected;
        int position = this.groupPosition;
        // The flipped flag drives both branches below. The checkbox has already toggled itself,
        // and setChecked reapplies the flag's value with change callbacks removed.
        selection[position] = !selection[position];
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(this.adapter.selected[this.groupPosition]);
        if (selection[position]) {
            // Example: selecting group 0 with a GroupInfo size of 500 raises totalSize by 500, and
            // deselecting it later subtracts the same 500.
            if (position == 0) {
                CleanJunkFragment.totalSize += ((GroupInfo) ((Map) this.adapter.groups.get(0)).get("group")).size;
            } else if (position == 1) {
                // Only unchecked temp entries are added. With entries of 10 (checked) and 20
                // (unchecked), totalSize rises by 20.
                for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                    if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("temp")).isChecked()) {
                        CleanJunkFragment.totalSize += ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("temp")).getSize();
                        ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("temp")).setChecked(true);
                    }
                }
            } else if (position == 2) {
                for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                    if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("apk")).isChecked()) {
                        ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("apk")).setChecked(true);
                        CleanJunkFragment.totalSize += ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("apk")).getApkMessage().getSize();
                    }
                }
            } else if (position == 3) {
                // The two flips cancel out, so the group stays selected and the box ends checked
                // before the big files are checked and counted.
                selection[position] = !selection[position];
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(this.adapter.selected[this.groupPosition]);
                selection[position] = !selection[position];
                cb.setChecked(selection[position]);
                for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                    if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("big")).isChecked()) {
                        ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("big")).setChecked(true);
                        CleanJunkFragment.totalSize += ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("big")).getSize();
                    }
                }
                this.adapter.notifyDataSetChanged();
            } else if (position > 3) {
                for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                    if (!((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("otherCache")).isChecked()) {
                        ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("otherCache")).setChecked(true);
                        CleanJunkFragment.totalSize += ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("otherCache")).getFileRecord().getSize();
                    }
                }
            }
        } else if (position == 0) {
            // Deselecting group 0 removes the whole group size, matching what was added on select
            // or in the adapter constructor.
            CleanJunkFragment.totalSize -= ((GroupInfo) ((Map) this.adapter.groups.get(0)).get("group")).size;
        } else if (position == 1) {
            // Only checked entries are subtracted and cleared, mirroring the select path.
            for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                if (((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("temp")).isChecked()) {
                    CleanJunkFragment.totalSize = CleanJunkFragment.totalSize - ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("temp")).getSize();
                    ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("temp")).setChecked(false);
                }
            }
        } else if (position == 2) {
            for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                if (((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("apk")).isChecked()) {
                    ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("apk")).setChecked(false);
                    CleanJunkFragment.totalSize = CleanJunkFragment.totalSize - ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("apk")).getApkMessage().getSize();
                }
            }
        } else if (position == 3) {
            for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                if (((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("big")).isChecked()) {
                    ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("big")).setChecked(false);
                    CleanJunkFragment.totalSize = CleanJunkFragment.totalSize - ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("big")).getSize();
                }
            }
        } else if (position > 3) {
            for (int j = 0; j < ((List) this.adapter.children.get(this.groupPosition)).size(); j++) {
                if (((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("otherCache")).isChecked()) {
                    ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("otherCache")).setChecked(false);
                    CleanJunkFragment.totalSize = CleanJunkFragment.totalSize - ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(j)).get("otherCache")).getFileRecord().getSize();
                }
            }
        }
        // Redraws so the child checkboxes pick up the entries' new states.
        this.adapter.notifyDataSetChanged();
    }
}
