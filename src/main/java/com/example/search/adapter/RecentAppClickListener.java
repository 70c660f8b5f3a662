/*
 * Launches a recent app when its row is tapped, logs search_click_recent, and hides the soft
 * keyboard if a view holds focus.
 */
package com.example.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


import com.example.search.model.AppItem;
import stats.tracking.events.Analytics;

class RecentAppClickListener implements View.OnClickListener {
    final RecentAppsAdapter adapter;
    final AppItem app;

    RecentAppClickListener(RecentAppsAdapter recentAppsAdapter, AppItem appItem) {
        this.adapter = recentAppsAdapter;
        this.app = appItem;
    }

    @Override
    public void onClick(View view) {
        // Rows whose app has no intent ignore taps.
        if (this.app.intent != null) {
            this.adapter.context.startActivity(this.app.intent);
            Analytics.logEvent(this.adapter.context, "search_click_recent");
            // The cast needs the adapter's context to be an Activity; the focused view's window
            // token tells the input method which window's keyboard to hide.
            View currentFocus = ((Activity) this.adapter.context).getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) this.adapter.context.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        }
    }
}
