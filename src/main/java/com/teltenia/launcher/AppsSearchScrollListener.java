/*
 * Hides the search view's keyboard whenever the list's scroll state changes, for example when the
 * user starts dragging the list.
 */
package com.teltenia.launcher;

import android.widget.AbsListView;

class AppsSearchScrollListener implements AbsListView.OnScrollListener {
    final AppsSearchView searchView;

    AppsSearchScrollListener(AppsSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        searchView.hideKeyboard();
    }

    /**
     * Scroll position updates need no handling here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
