/*
 * Forwards a click on a hot-word row to the adapter's itemClickListener, passing the row view and
 * its position.
 */
package com.example.search.adapter;

import android.view.View;

class HotWordClickListener implements View.OnClickListener {
    final HotWordsAdapter adapter;
    final HotWordViewHolder holder;

    HotWordClickListener(HotWordsAdapter adapter, HotWordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not at bind time, so it reflects where the holder
        // sits when tapped.
        final int position = holder.getPosition();
        adapter.itemClickListener.onItemClick(holder.itemView, position);
    }
}
