/*
 * Toggles one search-history entry between shown and hidden when its icon is tapped, updating the
 * row's colour, icon and the adapter's state string.
 */
package com.example.search.adapter;

import android.graphics.Color;
import android.view.View;

import com.teltenia.launcher.coom.R;

class ToggleVisibilityListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    final int position;
    final SearchItemViewHolder holder;

    ToggleVisibilityListener(SearchHistoryAdapter adapter, int position, SearchItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The views are changed directly and the adapter is not notified, so the visible row and
        // the state list change together only through this path.
        if (((String) adapter.itemStates.get(position)).length() > 1) {
            holder.titleView.setTextColor(Color.parseColor("#ff666666"));
            holder.signView.setImageResource(R.drawable.item_display);
            // Unhiding drops everything from the first "|": for example "1|GONE" becomes "1".
            adapter.itemStates.set(position, ((String) adapter.itemStates.get(position)).split("\\|")[0]);
        } else {
            holder.titleView.setTextColor(Color.parseColor("#ffcccccc"));
            holder.signView.setImageResource(R.drawable.item_hide);
            // Hiding appends "|GONE", which makes the state longer than one character; for example
            // "1" becomes "1|GONE".
            adapter.itemStates.set(position, (String) adapter.itemStates.get(position) + "|GONE");
        }
    }
}
