/*
 * Click listener that runs the search view's editor action with IME_ACTION_SEARCH on its search
 * field.
 */
package com.teltenia.launcher;

import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The web search icon searches the typed text on the web, as the keyboard's search key does.
 */
class WebSearchClickListener implements View.OnClickListener {
    final AppsYaHooSearchView view;

    WebSearchClickListener(AppsYaHooSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The null KeyEvent marks the call as not coming from a key press.
        view.onEditorAction(view.searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
    }
}
