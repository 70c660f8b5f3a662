/*
 * Holds the icon button and title of one search_tips_apps_item row; SearchTipsAdapter attaches its
 * tap and long-press listeners to the icon, not the whole row.
 */
package com.example.search.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

public class TipAppViewHolder extends RecyclerView.ViewHolder {
    ImageButton icon;
    TextView title;

    public TipAppViewHolder(SearchTipsAdapter searchTipsAdapter, View view) {
        super(view);
        this.icon = (ImageButton) view.findViewById(R.id.icon);
        this.title = (TextView) view.findViewById(R.id.title);
    }
}
