/*
 * Binds a list of AppItem entries into recent_apps_item rows, each showing the icon and label and
 * launching the app through a RecentAppClickListener. The context passed in inflates the rows and
 * is also read by the click listener, which casts it to an Activity, so it has to be one. Each
 * bind creates a fresh listener tied to that row's AppItem.
 */
package com.example.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.AppItem;
import com.teltenia.launcher.coom.R;

import java.util.List;

public class RecentAppsAdapter extends RecyclerView.Adapter {
    Context context;
    private List apps;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RecentAppViewHolder recentAppViewHolder = (RecentAppViewHolder) holder;
        AppItem appItem = (AppItem) this.apps.get(i);
        recentAppViewHolder.icon.setImageDrawable(appItem.icon);
        recentAppViewHolder.title.setText(appItem.label);
        recentAppViewHolder.itemView.setOnClickListener(new RecentAppClickListener(this, appItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecentAppViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.recent_apps_item, viewGroup, false));
    }

    public RecentAppsAdapter(Context context, List list) {
        this.context = context;
        this.apps = list;
    }

    @Override
    public int getItemCount() {
        List list = this.apps;
        // A null list is shown as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }
}
