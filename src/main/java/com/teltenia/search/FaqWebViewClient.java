/*
 * A BroadcastReceiver that finishes the SearchViewActionBar it holds on every delivery.
 */
package com.teltenia.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The search screen's close receiver: it is registered for screen-off and closes the screen.
 */
class FaqWebViewClient extends BroadcastReceiver {
    final SearchViewActionBar activity;

    FaqWebViewClient(SearchViewActionBar activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not checked, so registration alone decides what closes the screen.
        activity.finish();
    }
}
