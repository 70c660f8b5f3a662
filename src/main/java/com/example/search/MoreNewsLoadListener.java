/*
 * Holds its MoreNewsActivity; NewsScrollListener reaches the activity's paging state through it.
 */
package com.example.search;

import com.example.search.adapter.LoadMoreListener;

class MoreNewsLoadListener implements LoadMoreListener {
    final MoreNewsActivity activity;

    MoreNewsLoadListener(MoreNewsActivity moreNewsActivity) {
        this.activity = moreNewsActivity;
    }
}
