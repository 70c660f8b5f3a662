/*
 * Asks the tab widget to lay out again and makes the tabs container fully opaque.
 */
package com.teltenia.launcher;

class TabHostLayoutRunnable implements Runnable {
    final AppsCustomizeTabHost host;

    TabHostLayoutRunnable(AppsCustomizeTabHost appsCustomizeTabHost) {
        host = appsCustomizeTabHost;
    }

    @Override
    public void run() {
        host.tabWidget.requestLayout();
        host.tabsContainer.setAlpha(1.0f);
    }
}
