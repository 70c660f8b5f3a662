/*
 * Runnable that calls updateDate on the held SearchWidgetView each time it runs.
 */
package com.teltenia.kkwidget;

class RefreshRunnable implements Runnable {
    final SearchWidgetView searchWidget;

    RefreshRunnable(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void run() {
        searchWidget.updateDate();
    }
}
