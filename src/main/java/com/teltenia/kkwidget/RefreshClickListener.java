/*
 * Click listener that starts a voice search on the held SearchWidgetView, without the haptic
 * feedback HapticRefreshClickListener gives.
 */
package com.teltenia.kkwidget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    RefreshClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void onClick(View view) {
        searchWidget.startVoiceSearch();
    }
}
