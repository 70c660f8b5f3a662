/*
 * Lists the AppInfo entries of one slot, reusing row views and showing each entry's title and
 * icon.
 */
package com.teltenia.notificationtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * The choices of a slot: the built-in tools, then the apps. Each row is tagged with its AppInfo;
 * a tap reaches NotificationToolbarMoreActivity.ItemClick through the row layout's onClick.
 */
class TabAdapter extends BaseAdapter {
    final NotificationToolbarMoreActivity activity;
    final ArrayList apps;

    /**
     * The third argument is not kept.
     */
    TabAdapter(NotificationToolbarMoreActivity activity, ArrayList apps, Object unused) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; only a missing one is inflated, with parent used
        // for layout params but not attached.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.notification_toolbar_tab_item, parent, false);
        // Every element of apps must be an AppInfo, or the cast throws.
        AppInfo app = (AppInfo) apps.get(position);
        ((TextView) row.findViewById(R.id.tab_item_text)).setText(app.title);
        ((ImageView) row.findViewById(R.id.tab_item_icon)).setImageBitmap(app.iconBitmap);
        // The tag is set on every bind, so a recycled row never keeps an earlier entry.
        row.setTag(app);
        return row;
    }
}
