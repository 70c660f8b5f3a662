/*
 * Holds the views of one news card: title, source, fetch time and thumbnail, looked up once when
 * the holder is created.
 */
package com.example.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class NewsViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView sourceView;
    TextView timeView;
    ImageView thumbView;

    public NewsViewHolder(NewsAdapter newsAdapter, View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.news_title);
        sourceView = (TextView) v.findViewById(R.id.news_source);
        thumbView = (ImageView) v.findViewById(R.id.news_thumb);
        // Each view is found by id in the card layout, so a layout without these ids leaves the
        // matching field null.
        timeView = (TextView) v.findViewById(R.id.news_obtain_time);
    }
}
