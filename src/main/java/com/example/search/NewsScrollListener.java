/*
 * Loads the next news page when scrolling stops with the adapter's last item visible. It compares
 * currentPage with maxPage to switch the adapter's loading and no-more indicators. While pages
 * remain, it increments currentPage and calls loadNews to append that page.
 */
package com.example.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class NewsScrollListener extends RecyclerView.OnScrollListener {
    final MoreNewsActivity activity;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // All three conditions must hold: the new state is 0, the last visible position is the
        // final item (position 19 of 20 items, say) and the adapter has a load-more listener.
        if (i == 0 && lastPosition + 1 == this.activity.adapter.getItemCount() && this.activity.adapter.getLoadMoreListener() != null) {
            MoreNewsLoadListener moreNewsLoadListener = (MoreNewsLoadListener) this.activity.adapter.getLoadMoreListener();
            // Once page 6 of 6 is reached, hasMore becomes false and no further page is requested,
            // although this check runs again on every later scroll to the end.
            if (moreNewsLoadListener.activity.currentPage >= moreNewsLoadListener.activity.maxPage) {
                moreNewsLoadListener.activity.hasMore = false;
                moreNewsLoadListener.activity.adapter.showNoMoreText();
                moreNewsLoadListener.activity.adapter.hideLoading();
            } else {
                moreNewsLoadListener.activity.hasMore = true;
                moreNewsLoadListener.activity.adapter.hideNoMoreText();
                moreNewsLoadListener.activity.adapter.showLoading();
            }
            if (moreNewsLoadListener.activity.hasMore) {
                moreNewsLoadListener.activity.currentPage++;
                moreNewsLoadListener.activity.loadNews(moreNewsLoadListener.activity.currentPage, false);
            }
        }
    }

    NewsScrollListener(MoreNewsActivity moreNewsActivity) {
        this.activity = moreNewsActivity;
    }
}
