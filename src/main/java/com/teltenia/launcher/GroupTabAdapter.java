/*
 * Adapter that shows the activity's app groups as tabs. Each position indexes activity.groups
 * directly, and the item id is the position. Rows reuse convertView. Every bind resets the group
 * title, the visibility toggle and the divider for that position.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class GroupTabAdapter extends BaseAdapter {
    final AppsDrawerGroupsActivity activity;
    Context context;

    public GroupTabAdapter(AppsDrawerGroupsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.activity.groups.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.activity.groups.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflates only when there is no recycled row. A recycled row keeps its views, and the
            // lines below overwrite their state.
            view = this.activity.systemInflater.inflate(R.layout.drawer_group_tab_item, parent, false);
        }
        TextView groupName = (TextView) view.findViewById(R.id.group_title);
        AppGroupInfo groupInfo = this.activity.groups.get(position);
        groupName.setText(groupInfo.title);
        ImageView visibilityButton = (ImageView) view.findViewById(R.id.group_icon);
        if (visibilityButton != null) {
            // Only editable groups show the toggle, selected when status is 1. INVISIBLE keeps the
            // row layout the same for groups that are not editable.
            if (groupInfo.editable) {
                visibilityButton.setSelected(groupInfo.status == 1);
                visibilityButton.setVisibility(View.VISIBLE);
            } else {
                visibilityButton.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind, so a recycled row acts on the group now at its
            // position.
            visibilityButton.setOnClickListener(new GroupToggleClickListener(this, groupInfo, visibilityButton));
        }
        View divider = view.findViewById(R.id.group_vertical_line);
        if (divider != null) {
            // The divider follows the same editable rule as the toggle.
            if (groupInfo.editable) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }
}
