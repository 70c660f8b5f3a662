/*
 * Click listener for the T9 button of AppsSearchView. It swaps the text search for the launcher's
 * T9 search.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * The drawer search's T9 button: the text search closes and the T9 keypad opens in its place.
 */
class TNineSearchClickListener implements View.OnClickListener {
    final AppsSearchView searchView;

    TNineSearchClickListener(AppsSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the view's context is not a Launcher. Otherwise the text search is
        // closed before the T9 one opens.
        if (searchView.context instanceof Launcher) {
            AppsSearchView.closeSearch(searchView);
            ((Launcher) searchView.context).showTNineSearch();
        }
    }
}
