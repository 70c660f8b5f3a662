/*
 * Scroll listener for the YaHoo search view's result list. It closes the soft keyboard when a
 * finger drag begins.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Hides the keyboard once the user starts scrolling the results.
 */
class SearchScrollListener implements AbsListView.OnScrollListener {
    final AppsYaHooSearchView view;

    SearchScrollListener(AppsYaHooSearchView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int scrollState) {
        // Only a touch-driven scroll counts. Flings and the idle state leave the keyboard alone.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the search field, which is the view holding the
            // keyboard. The flags argument 0 requests no special hiding behaviour.
            imm.hideSoftInputFromWindow(view.searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
