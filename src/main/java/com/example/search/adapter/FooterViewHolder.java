/*
 * Wraps the load-more footer view for RecyclerView; it keeps no reference to the adapter passed
 * in.
 */
package com.example.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(LoadMoreAdapter loadMoreAdapter, View itemView) {
        super(itemView);
    }

}
