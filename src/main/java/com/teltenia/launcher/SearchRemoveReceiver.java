/*
 * Broadcast receiver bound to an AppsYaHooSearchView. It reruns that view's adapter filter with
 * the current search text.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Filterable;

/**
 * An app icon was removed: the results are filtered again on the typed text, so the app leaves
 * the list.
 */
class SearchRemoveReceiver extends BroadcastReceiver {
    final AppsYaHooSearchView view;

    SearchRemoveReceiver(AppsYaHooSearchView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens before the view has an adapter. The adapter must implement Filterable,
        // or the cast throws. Running the filter again rereads the current items, so the removed
        // app drops out.
        if (view.adapter != null) {
            ((Filterable) view.adapter).getFilter().filter(view.searchEdit.getText().toString());
        }
    }
}
