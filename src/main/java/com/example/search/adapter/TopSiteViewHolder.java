/*
 * Holds the icon and title of one top_sites_item row, found once at creation so TopSitesAdapter
 * can bind each KeywordInfo without repeated view lookups.
 */
package com.example.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class TopSiteViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView title;

    public TopSiteViewHolder(TopSitesAdapter topSitesAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.top_sites_icon);
        this.title = (TextView) view.findViewById(R.id.top_sites_title);
    }
}
