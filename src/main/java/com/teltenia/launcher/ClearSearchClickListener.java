/*
 * Empties the search field of an AppsSearchView, when it has one, and hides the view that was
 * clicked.
 */
package com.teltenia.launcher;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final AppsSearchView searchView;

    ClearSearchClickListener(AppsSearchView v){
        searchView = v;
    }

    @Override
    public void onClick(View v) {
        if (searchView.searchEdit != null) {
            searchView.searchEdit.setText("");
        }
        v.setVisibility(View.INVISIBLE);
    }
}
