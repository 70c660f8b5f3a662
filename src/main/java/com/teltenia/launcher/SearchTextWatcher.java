/*
 * TextWatcher that feeds the typed T9 text into TNineAppSearch. Each change restarts loader 0,
 * with the search object itself as the loader callbacks.
 */
package com.teltenia.launcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The T9 input: each change searches again with the digits typed so far.
 */
class SearchTextWatcher implements TextWatcher {
    final TNineAppSearch search;

    SearchTextWatcher(TNineAppSearch search) {
        this.search = search;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query is stored, trimmed, before the restart so that the new load reads the current
        // text.
        search.query = s.toString().trim();
        // restartLoader drops the previous load for id 0. forceLoad then starts the new one at
        // once, for every keystroke.
        search.loaderManager.restartLoader(0, null, search).forceLoad();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
