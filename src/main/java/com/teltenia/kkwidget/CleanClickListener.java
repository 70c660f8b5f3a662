/*
 * Click listener that starts a global search through the SearchWidgetView it holds, using that
 * widget's own context field.
 */
package com.teltenia.kkwidget;

import android.view.View;

class CleanClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    CleanClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void onClick(View view) {
        searchWidget.startGlobalSearch(searchWidget.context);
    }
}
