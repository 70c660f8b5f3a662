/*
 * Handles a tap on the hide action that CardMenuCreator adds. It closes the menu, then toggles the
 * tapped card's entry in CardManager.cardList and restyles that row's title colour and sign icon
 * to match.
 */
package com.example.search;

import android.graphics.Color;

import com.example.search.adapter.SearchItemViewHolder;
import com.teltenia.launcher.coom.R;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.ArrayList;

class CardMenuItemClickListener implements SwipeMenuItemClickListener {
    final CardManager manager;

    CardMenuItemClickListener(CardManager cardManager) {
        this.manager = cardManager;
    }

    // Toggles a card between shown and hidden; hidden entries carry a "|GONE" suffix.
    @Override
    public void onItemClick(Closeable closeable, int i, int i2, int i3) {
        closeable.smoothCloseMenu();
        // When no child view exists at this index, neither the entry nor the row changes.
        if (this.manager.recyclerView.getChildAt(i) != null) {
            SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) this.manager.recyclerView.getChildViewHolder(this.manager.recyclerView.getChildAt(i));
            // An entry longer than one character is hidden, such as "2|GONE"; showing it keeps
            // only the part before "|", which gives "2".
            if (((String) this.manager.cardList.get(i)).length() > 1) {
                searchItemViewHolder.titleView.setTextColor(Color.parseColor("#ff666666"));
                searchItemViewHolder.signView.setImageResource(R.drawable.item_display);
                this.manager.cardList.set(i, ((String) this.manager.cardList.get(i)).split("\\|")[0]);
                return;
            }
            // A bare entry such as "2" becomes "2|GONE", which CardManager.onCreate and this
            // method both read as hidden.
            searchItemViewHolder.titleView.setTextColor(Color.parseColor("#ffcccccc"));
            searchItemViewHolder.signView.setImageResource(R.drawable.item_hide);
            ArrayList cardList = this.manager.cardList;
            int position = i;
            cardList.set(position, ((String) this.manager.cardList.get(i)) + "|GONE");
        }
    }
}
