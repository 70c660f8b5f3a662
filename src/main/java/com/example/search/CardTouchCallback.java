/*
 * Keeps CardManager's two lists in the same order during a drag: each move swaps the same pair of
 * positions in visibleTitles and cardList, then notifies the adapter. Swipes do nothing.
 */
package com.example.search;

import com.yanzhenjie.recyclerview.swipe.touch.SwipeListener;

import java.util.Collections;

class CardTouchCallback implements SwipeListener {
    final CardManager manager;

    CardTouchCallback(CardManager cardManager) {
        this.manager = cardManager;
    }

    @Override
    public void onSwiped(int i) {
    }

    @Override
    public boolean onMove(int i, int i2) {
        Collections.swap(this.manager.visibleTitles, i, i2);
        Collections.swap(this.manager.cardList, i, i2);
        this.manager.adapter.notifyItemMoved(i, i2);
        return true;
    }
}
