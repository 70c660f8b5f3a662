/*
 * Shows KeywordInfo entries as top-site tiles, each with a capitalized name and a Picasso icon
 * that uses top_sites_bg as both placeholder and error image. A click listener is attached only
 * when setOnItemClickListener was called before the row was bound, so the listener has to be set
 * before binding. setSites swaps the list reference and does not notify the RecyclerView.
 */
package com.example.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.example.search.model.KeywordInfo;
import com.teltenia.launcher.coom.R;

import java.util.List;

public class TopSitesAdapter extends RecyclerView.Adapter {
    private Context context;
    OnItemClickListener listener;
    private List sites;

    public TopSitesAdapter(Context context, List list) {
        this.context = context;
        this.sites = list;
    }

    @Override
    public int getItemCount() {
        return this.sites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TopSiteViewHolder topSiteViewHolder = (TopSiteViewHolder) holder;
        String name = ((KeywordInfo) this.sites.get(i)).getName();
        // "cnn" is shown fully upper-case; any other name gets only its first letter capitalized,
        // so "news" becomes "News".
        if (name.equals("cnn")) {
            name = name.toUpperCase();
        } else {
            // An empty name makes substring(0, 1) throw, and the catch then leaves the name
            // unchanged.
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(name.substring(0, 1).toUpperCase());
                stringBuilder.append(name.substring(1));
                name = stringBuilder.toString();
            } catch (Exception unused) {
            }
        }
        topSiteViewHolder.title.setText(name);
        // The category value of each entry serves as the icon URL.
        RequestCreator request = Picasso.with(this.context).load(((KeywordInfo) this.sites.get(i)).getCategory());
        request.placeholder(R.drawable.top_sites_bg);
        request.error(R.drawable.top_sites_bg);
        request.into(topSiteViewHolder.icon, null);
        if (this.listener != null) {
            topSiteViewHolder.itemView.setOnClickListener(new TopSiteClickListener(this, topSiteViewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TopSiteViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.top_sites_item, viewGroup, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setSites(List list) {
        this.sites = list;
    }
}
