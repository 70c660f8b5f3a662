/*
 * Passes each scroll event of the list on to the fast scroller it was built for.
 */
package com.teltenia.launcher.views;

import androidx.recyclerview.widget.RecyclerView;

class FastScrollerScrollListener extends RecyclerView.OnScrollListener {

    final RecyclerViewFastScroller scroller;

    FastScrollerScrollListener(RecyclerViewFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Holds only the latest vertical delta, not a running sum. The fast scroller compares it
        // with its touch slop on the next finger-down to decide whether to stop the list.
        scroller.totalScrollY = dy;
        scroller.recyclerView.setScrollOffset(dy);
    }
}
