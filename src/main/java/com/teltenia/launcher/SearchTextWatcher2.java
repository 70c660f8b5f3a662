/*
 * Filters the search results as the query changes and shows the cancel button only while the query
 * is non-empty. The filter gets the text trimmed of surrounding spaces, while the button's
 * visibility is based on the untrimmed text.
 */
package com.teltenia.launcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher {
    final AppsSearchView searchView;

    SearchTextWatcher2(AppsSearchView v) {
        searchView = v;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs only after an adapter has been set.
        if (searchView.resultAdapter != null) {
            String target = s + "";
            searchView.resultAdapter.getFilter().filter(target.trim());
            String msg = "keyword\uFF1A " + s;
        } else {
            new RuntimeException("must be call method setApps(...)");
        }
        // A query of only spaces still counts as non-empty here and keeps the cancel button
        // visible.
        if (TextUtils.isEmpty(s)) {
            if (searchView.cancelButton != null) {
                searchView.cancelButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (searchView.cancelButton != null) {
                searchView.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
