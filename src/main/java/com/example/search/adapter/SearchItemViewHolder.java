/*
 * Holds the title text and the visibility icon of one search-history row.
 */
package com.example.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

public class SearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public ImageView signView;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        // The holder registers as the row's click listener, but onClick does nothing, so a tap on
        // the row has no effect here.
        itemView.setOnClickListener(this);
        titleView = (TextView) itemView.findViewById(R.id.tv);
        signView = (ImageView) itemView.findViewById(R.id.search_item_sign);
    }

    /**
     * The icon gets its own listener from the adapter, so only the icon reacts to clicks.
     */
    @Override
    public void onClick(View v) {
    }

}
