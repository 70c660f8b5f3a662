/*
 * BaseAdapter over the activity's groupApps. Each row shows title, icon and a checkbox, and the
 * checkbox is on when activity.selectedApps holds the app's component. Rows share the activity's
 * state directly, so the list must be redrawn after groupApps or selectedApps change.
 */
package com.teltenia.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

/**
 * Rows of the group editor: every app with a check mark that shows whether it is in the group;
 * a tap toggles it.
 */
class SelectAppsAdapter extends BaseAdapter {
    final AppsDrawerGroupSelectAppsActivity activity;

    SelectAppsAdapter(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null groupApps gives an empty list instead of an exception.
        return activity.groupApps == null ? 0 : activity.groupApps.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.groupApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets all of its fields set again, including its tag and click listener,
        // so no stale app remains bound to it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.drawer_group_select_app_item, parent, false);
        AppInfo app = (AppInfo) getItem(position);
        // The tag is what the click path reads to find the row's app.
        row.setTag(app);
        ((TextView) row.findViewById(R.id.title)).setText(app.title);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        if (app.iconBitmap != null) {
            icon.setImageBitmap(app.iconBitmap);
        } else {
            // Apps with no loaded bitmap show the activity's defaultIcon.
            icon.setImageDrawable(activity.defaultIcon);
        }
        ((CheckBox) row.findViewById(R.id.mark)).setChecked(activity.selectedApps != null
                && activity.selectedApps.contains(app.componentName));
        // A new listener is made on each bind. All of them forward to the same activity.
        row.setOnClickListener(new SelectAppClickListener(activity));
        return row;
    }
}
