/*
 * Filters the search view's adapter with the trimmed text on every text change. The before and
 * after hooks do nothing.
 */
package com.teltenia.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

class SearchTextWatcher3 implements TextWatcher {
    final AppsYaHooSearchView searchView;
    SearchTextWatcher3(AppsYaHooSearchView arg1) {
        searchView = arg1;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int  count) {
        // The adapter must implement Filterable, or the cast throws ClassCastException.
        // Filter.filter then does its work asynchronously.
        if (this.searchView.adapter != null) {
            ((Filterable) this.searchView.adapter).getFilter().filter((new StringBuilder("").append(s).toString()).trim());
        } else {
            new RuntimeException("must be call method setApps(...)");
        }
    }
}
