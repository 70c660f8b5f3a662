/*
 * Feeds an expandable list of cleanable items grouped by kind and keeps per-group "all selected"
 * flags alongside the static CleanJunkFragment.totalSize. Each group map holds a GroupInfo under
 * "group". Each child map's key depends on the group index: "cache" for 0, "temp" for 1, "apk" for
 * 2, "big" for 3 and "otherCache" beyond. getGroupView and getChildView bind this data and attach
 * the listener classes, which update entries, totalSize and selected, then call
 * notifyDataSetChanged so views are rebuilt from the new state.
 */
package app.cache.scan;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.battery.ui.CleanJunkFragment;
import app.battery.ui.GroupInfo;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheListAdapter extends BaseExpandableListAdapter {
    /**
     * Listeners use this context to start activities, and binding uses it to read string
     * resources.
     */
    Context context;
    /**
     * One list per group, whose indexes must line up with groups and with selected.
     */
    List children = new ArrayList();
    List groups = new ArrayList();
    private LayoutInflater groupInflater;
    /**
     * Fixed icons for group indexes 0 to 3; higher groups take their icon from their GroupInfo.
     */
    private int[] groupIcons = {R.drawable.icon_system_file, R.drawable.icon_temporary_file, R.drawable.icon_apk_file, R.drawable.icon_large_file};
    private LayoutInflater inflater;
    /**
     * One flag per group, true when the group's checkbox shows as checked; the listeners recompute
     * it after each change.
     */
    public boolean[] selected;
    private FileUtils sizeFormatter;

    public CacheListAdapter(Context context2, List groups2, List children2) {
        this.context = context2;
        this.groups = groups2;
        this.children = children2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        this.groupInflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        // Sized once from the initial child list, so a list later passed to setChildren must have
        // no more groups than this one.
        this.selected = new boolean[children2.size()];
        // With more than two groups, groups 0 and 1 start selected. Group 0's whole size is added
        // here in one step, while group 1's children are checked and counted later by getGroupView
        // when it draws that group.
        if (children2.size() > 2) {
            this.selected[0] = true;
            CleanJunkFragment.totalSize += ((GroupInfo) ((Map) groups2.get(0)).get("group")).size;
            this.selected[1] = true;
        }
        this.sizeFormatter = FileUtils.getInstance();
    }

    /**
     * Recomputes a group's flag from its "big" entries only, so it suits group 3. The flag is true
     * when every entry is checked, including when the group is empty. Example: entries checked,
     * checked, unchecked stop at i = 2 with false.
     */
    public void refreshGroupSelection(int groupPosition, List childrenList) {
        boolean isAllselected = true;
        int i = 0;
        while (true) {
            if (i < ((List) childrenList.get(groupPosition)).size()) {
                if (!((CacheEntry) ((Map) ((List) childrenList.get(groupPosition)).get(i)).get("big")).isChecked()) {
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
        this.selected[groupPosition] = isAllselected;
    }

    /**
     * Replaces the child lists without touching selected or totalSize; a redraw needs
     * notifyDataSetChanged.
     */
    public void setChildren(List children2) {
        this.children = children2;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) this.children.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0 and hasStableIds is false, so the list cannot tell rows apart
        // by id across refreshes.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List) this.children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    /**
     * Binds a group header and creates and tags a ViewHolder only when no recycled view is given.
     * The fields below are reset on each call, because a recycled view may still hold another
     * group's state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.groupInflater.inflate(R.layout.group_item_layout, (ViewGroup) null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.group_iv);
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.iv_group_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_group);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
            holder.size = (TextView) convertView.findViewById(R.id.tv_group_size);
            holder.extraText = (TextView) convertView.findViewById(R.id.other_app);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // On API 23 and above the first group's header is hidden, but getGroupCount still counts
        // it.
        if (Build.VERSION.SDK_INT >= 23 && groupPosition == 0) {
            holder.root.setVisibility(View.GONE);
        } else {
            holder.root.setVisibility(View.VISIBLE);
        }
        Map groupMap = (Map) this.groups.get(groupPosition);
        if (groupMap != null) {
            // Indexes 0 to 3 map into groupIcons, so any higher group must carry a drawable in its
            // GroupInfo.
            if (groupPosition <= 3) {
                holder.groupIcon.setBackgroundResource(this.groupIcons[groupPosition]);
            } else {
                holder.groupIcon.setBackgroundDrawable(((GroupInfo) groupMap.get("group")).icon);
            }
            holder.name.setText(((GroupInfo) groupMap.get("group")).name);
            // A zero total shows the "none" string instead of a formatted size.
            if (((GroupInfo) groupMap.get("group")).size == 0) {
                holder.size.setText(R.string.none);
            } else {
                holder.size.setText(this.sizeFormatter.formatSize(((GroupInfo) groupMap.get("group")).size));
            }
            // Only group 4 shows extraText. The raw 8 and 0 are View.GONE and View.VISIBLE, so the
            // view is switched only when it is in the other state.
            if (groupPosition == 4) {
                if (holder.extraText.getVisibility() == 8) {
                    holder.extraText.setVisibility(View.VISIBLE);
                }
            } else if (holder.extraText.getVisibility() == 0) {
                holder.extraText.setVisibility(View.GONE);
            }
            // Removes any change listener so setChecked on a recycled box fires nothing; the group
            // box responds through the click listener set below.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(this.selected[groupPosition]);
            // The condition holds only for group 1 while it is selected. Each draw then checks and
            // counts any unchecked temp entries, which is how the constructor's pre-selection of
            // group 1 reaches totalSize. Example: two unchecked entries of 10 and 20 bytes add 30
            // once; later draws add nothing because both are now checked.
            if ((groupPosition == 0 || groupPosition == 1) && this.selected[groupPosition] && groupPosition != 0 && groupPosition == 1) {
                for (int i = 0; i < ((List) this.children.get(groupPosition)).size(); i++) {
                    if (!((CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("temp")).isChecked()) {
                        CleanJunkFragment.totalSize += ((CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("temp")).getSize();
                        ((CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("temp")).setChecked(true);
                    }
                }
            }
            holder.checkBox.setOnClickListener(new GroupCheckListener(this, groupPosition));
        }
        // The expanded and collapsed states show different indicator images.
        if (isExpanded) {
            holder.icon.setImageResource(R.drawable.icon_expand);
        } else {
            holder.icon.setImageResource(R.drawable.icon_shrink);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Rows are not selectable; taps are handled by the click listeners set on each row view.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int i, boolean isLastChild, View convertView, ViewGroup parent) {
        View.OnClickListener onClickListener;
        ViewHolder holder;
        ViewHolder holder2 = null;
        try {
            if (groupPosition == 0) {
                convertView = this.inflater.inflate(R.layout.systemcache_listitem, (ViewGroup) null);
                holder2 = new ViewHolder(this);
                holder2.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder2.name = (TextView) convertView.findViewById(R.id.app_name);
                holder2.size = (TextView) convertView.findViewById(R.id.app_size);
                convertView.setTag(holder2);
                holder = (ViewHolder) convertView.getTag();
                // Group 0 rows have no checkbox; they show an app's cache and open its details
                // page when tapped.
                PackageCacheInfo ci = ((CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("cache")).getCacheInfo();
                if (ci != null) {
                    holder.icon.setImageDrawable(ci.icon);
                    holder.name.setText(ci.appName);
                    holder.size.setText(ci.getCacheSizeText());
                }
                onClickListener = new AppDetailsClickListener(this, groupPosition, i);
            } else if (groupPosition == 1) {
                convertView = this.inflater.inflate(R.layout.temp_list_item, (ViewGroup) null);
                holder2 = new ViewHolder(this);
                holder2.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder2.name = (TextView) convertView.findViewById(R.id.app_name);
                holder2.size = (TextView) convertView.findViewById(R.id.app_size);
                holder2.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
                convertView.setTag(holder2);
                holder = (ViewHolder) convertView.getTag();
                CacheEntry item = (CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("temp");
                // When the "temp" entry is missing, the row keeps its layout defaults but still
                // receives a click listener.
                if (((Map) ((List) this.children.get(groupPosition)).get(i)).get("temp") != null) {
                    holder.icon.setImageResource(R.drawable.icon_temp);
                    holder.name.setText(item.getName());
                    // The temp_number_file string receives the entry's index followed by its
                    // formatted size.
                    holder.size.setText(String.format(this.context.getResources().getString(R.string.temp_number_file), new Object[]{Integer.valueOf(item.getIndex()), item.getSizeText()}));
                    holder.checkBox.setOnCheckedChangeListener(null);
                    holder.checkBox.setChecked(item.isChecked());
                    holder.checkBox.setOnCheckedChangeListener(new TempFileCheckListener(this, item, groupPosition));
                }
                onClickListener = new TempFileClickListener(this, item, groupPosition);
            } else if (groupPosition == 2) {
                convertView = this.inflater.inflate(R.layout.temp_list_item, (ViewGroup) null);
                holder2 = new ViewHolder(this);
                holder2.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder2.name = (TextView) convertView.findViewById(R.id.app_name);
                holder2.size = (TextView) convertView.findViewById(R.id.app_size);
                holder2.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
                convertView.setTag(holder2);
                holder = (ViewHolder) convertView.getTag();
                CacheEntry item2 = (CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("apk");
                ApkMessage am = item2.getApkMessage();
                if (am != null) {
                    holder.icon.setImageDrawable(am.getIcon());
                    holder.name.setText(am.getName());
                    // Installed and not-installed APKs use different size labels.
                    if (am.isInstalled()) {
                        holder.size.setText(String.format(this.context.getResources().getString(R.string.installed), new Object[]{am.getSizeText()}));
                    } else {
                        holder.size.setText(String.format(this.context.getResources().getString(R.string.uninstalled), new Object[]{am.getSizeText()}));
                    }
                    holder.checkBox.setOnCheckedChangeListener(null);
                    holder.checkBox.setChecked(item2.isChecked());
                    holder.checkBox.setOnCheckedChangeListener(new ApkCheckListener(this, item2, groupPosition));
                }
                onClickListener = new ApkClickListener(this, item2, groupPosition);
            } else if (groupPosition == 3) {
                convertView = this.inflater.inflate(R.layout.temp_list_item, (ViewGroup) null);
                holder2 = new ViewHolder(this);
                holder2.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder2.name = (TextView) convertView.findViewById(R.id.app_name);
                holder2.size = (TextView) convertView.findViewById(R.id.app_size);
                holder2.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
                convertView.setTag(holder2);
                holder = (ViewHolder) convertView.getTag();
                CacheEntry item3 = (CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("big");
                // A missing "big" entry returns the blank inflated row with no listeners.
                if (item3 == null) {
                    return convertView;
                }
                String fileName = item3.getName();
                // The last three characters of the name are taken as the file type. Example:
                // "clip.MP4" gives "MP4", which matches "mp4" ignoring case and shows the mp4
                // icon. A name shorter than three characters throws
                // StringIndexOutOfBoundsException, which is caught below, so the row is returned
                // without a click listener.
                String format = fileName.substring(fileName.length() - 3);
                if (format.equalsIgnoreCase("mp4")) {
                    holder.icon.setImageResource(R.drawable.icon_mp4);
                } else if (format.equalsIgnoreCase("mp3")) {
                    holder.icon.setImageResource(R.drawable.icon_mp3);
                } else if (format.equalsIgnoreCase("zip")) {
                    holder.icon.setImageResource(R.drawable.icon_zip);
                } else {
                    holder.icon.setImageResource(R.drawable.icon_others);
                }
                holder.name.setText(item3.getName());
                holder.size.setText(item3.getSizeText());
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(item3.isChecked());
                holder.checkBox.setOnCheckedChangeListener(new BigFileCheckListener(this, item3, groupPosition));
                onClickListener = new BigFileClickListener(this, item3, groupPosition);
            } else if (groupPosition <= 3) {
                return convertView;
            } else {
                // Groups past 3 use "otherCache" entries, whose FileRecord supplies the name and
                // size.
                convertView = this.inflater.inflate(R.layout.other_app_cache_listitem, (ViewGroup) null);
                holder2 = new ViewHolder(this);
                holder2.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder2.name = (TextView) convertView.findViewById(R.id.app_name);
                holder2.size = (TextView) convertView.findViewById(R.id.app_size);
                holder2.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
                convertView.setTag(holder2);
                holder = (ViewHolder) convertView.getTag();
                CacheEntry item4 = (CacheEntry) ((Map) ((List) this.children.get(groupPosition)).get(i)).get("otherCache");
                FileRecord cacheInfo = item4.getFileRecord();
                if (cacheInfo == null) {
                    return convertView;
                }
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(item4.isChecked());
                holder.name.setText(cacheInfo.getName());
                String sizeString = this.sizeFormatter.formatSize(cacheInfo.getSize());
                holder.size.setText(sizeString);
                holder.icon.setImageResource(R.drawable.icon_app_cache);
                // This checkbox takes a click listener instead of a change listener, so the
                // setChecked call above cannot trigger a size update.
                holder.checkBox.setOnClickListener(new OtherCacheClickListener(this, item4, cacheInfo, groupPosition));
                onClickListener = new CheckClickListener(this, item4, cacheInfo, groupPosition);
            }
            // Reached only when binding finishes; an IndexOutOfBoundsException from a stale
            // position skips it and the row is returned without a row listener.
            convertView.setOnClickListener(onClickListener);
        } catch (IndexOutOfBoundsException e) {
        }
        return convertView;
    }
}
