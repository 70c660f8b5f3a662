/*
 * Supplies the rows of the group list shown during a scan. Each row shows the group name from its
 * `GroupInfo`, an arrow drawable from `fragment.groupIcons`, and either a spinner or a completion
 * icon chosen by `selected[position]`. `selected` is sized from the group count at construction.
 * `setGroups` swaps the list without resizing `selected`.
 */
package app.battery.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import java.util.List;
import java.util.Map;

/**
 * The parent list adapter
 */
class JunkGroupAdapter extends BaseAdapter {
    final CleanJunkFragment fragment;
    private List groups;
    /**
     * One flag per group position; `CleanJunkTask` also reads it and replaces it with a shorter
     * array.
     */
    public boolean[] selected;
    private LayoutInflater inflater;
    /**
     * Shared field reassigned on every `getView` call rather than kept per row.
     */
    ListItemHolder holder;
    public JunkGroupAdapter(CleanJunkFragment cleanJunkFragment, Context context, List<Map<String, Object>> groups) {
        this.fragment = cleanJunkFragment;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
        // `getView` indexes this array by position, so the groups must never outnumber it.
        selected = new boolean[groups.size()];
    }
    public void setGroups(List<Map<String, Object>> groups) {
        this.groups = groups;
    }
    @Override
    public int getCount() {
        return groups.size();
    }
    /**
     * Rows are never looked up by item or id, so these return null and 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views cached in the tag; a recycled row reuses that holder
        // instead of searching the views again.
        if (convertView == null) {
            holder = new ListItemHolder();
            convertView = inflater.inflate(R.layout.before_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_group);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_scan);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_complete);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_group);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder)convertView.getTag();
        }
        // On API 23 and above, row 0 is hidden by collapsing its container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && position == 0)
            holder.container.setVisibility(View.GONE);
        else
            holder.container.setVisibility(View.VISIBLE);
        holder.arrow.setBackgroundResource(fragment.groupIcons[position]);
        holder.title.setText(((GroupInfo)((Map)groups.get(position)).get("group")).name);

        // A set flag shows the completion icon; a clear flag shows the spinner.
        if (selected[position]) {
            holder.progress.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }

}
