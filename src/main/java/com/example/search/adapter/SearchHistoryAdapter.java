/*
 * Feeds the swipeable search-history list: each row shows a title plus an icon that toggles
 * whether the entry is marked hidden. Titles and states are parallel lists; a state longer than
 * one character means hidden and is drawn greyed with the hide icon. Toggling is done by
 * ToggleVisibilityListener, which edits the states list in place.
 */
package com.example.search.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public class SearchHistoryAdapter extends SwipeMenuAdapter {

    private ArrayList titles = new ArrayList();

    /**
     * Same order as titles; a plain state must be at most one character long, or it reads as
     * hidden.
     */
    ArrayList itemStates = new ArrayList();

    @Override
    public int getItemCount() {
        // The row count comes from titles, so itemStates needs at least as many entries, or
        // binding throws.
        return titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        SearchItemViewHolder viewHolder = (SearchItemViewHolder) vh;
        // The row is greyed with the hide icon when its state is longer than one character, and
        // dark with the display icon otherwise.
        viewHolder.titleView.setText((CharSequence) titles.get(position));
        // set sign icon status
        if (((String) itemStates.get(position)).length() > 1) {
            viewHolder.titleView.setTextColor(Color.parseColor("#ffcccccc"));
            viewHolder.signView.setImageResource(R.drawable.item_hide);
        } else {
            viewHolder.titleView.setTextColor(Color.parseColor("#ff666666"));
            viewHolder.signView.setImageResource(R.drawable.item_display);
        }
        // toggle setting
        viewHolder.signView.setOnClickListener(new ToggleVisibilityListener(this, position, viewHolder));

    }

    /**
     * The caller's lists are kept by reference, so toggles change the caller's states list and
     * later edits by the caller show up here.
     */
    public SearchHistoryAdapter(ArrayList historyTitles, ArrayList historyStates) {
        titles = historyTitles;
        itemStates = historyStates;
    }
}
