/*
 * Forwards a tap on a top-site row to the adapter's OnItemClickListener, passing the row view and
 * the holder's position at tap time.
 */
package com.example.search.adapter;

import android.view.View;

class TopSiteClickListener implements View.OnClickListener {
    final TopSitesAdapter adapter;
    final TopSiteViewHolder holder;

    TopSiteClickListener(TopSitesAdapter topSitesAdapter, TopSiteViewHolder topSiteViewHolder) {
        this.adapter = topSitesAdapter;
        this.holder = topSiteViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onItemClick(this.holder.itemView, this.holder.getPosition());
    }
}
