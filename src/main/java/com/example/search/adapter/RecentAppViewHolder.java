/*
 * Holds the icon and title views of one recent_apps_item row, looked up once when the row is
 * created so RecentAppsAdapter can bind without repeated findViewById calls.
 */
package com.example.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class RecentAppViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView title;

    public RecentAppViewHolder(RecentAppsAdapter recentAppsAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.recent_app_icon);
        this.title = (TextView) view.findViewById(R.id.recent_app_title);
    }
}
