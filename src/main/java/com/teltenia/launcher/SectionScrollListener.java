/*
 * Scroll listener for AppsListPage. It keeps the list's pinned header in step with the first
 * visible row. When the adapter is a FaqWebViewClient and a ruler exists, it also passes the
 * section names of the first and last visible rows to the ruler.
 */
package com.teltenia.launcher;

import android.widget.AbsListView;

import com.teltenia.launcher.list.FaqWebViewClient;

/**
 * The list-mode drawer page's scroll: moves the pinned section header and marks the sections of
 * the first and last visible rows on the A-Z ruler.
 */
class SectionScrollListener implements AbsListView.OnScrollListener {
    final AppsListPage page;

    SectionScrollListener(AppsListPage page) {
        this.page = page;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Called on every scroll callback, including when the ruler is absent.
        page.listView.configureHeaderView(firstVisibleItem);
        // When visibleItemCount is 0 the last index would be firstVisibleItem - 1, so the update
        // is skipped.
        if (page.ruler != null && view.getAdapter() instanceof FaqWebViewClient && visibleItemCount > 0) {
            FaqWebViewClient adapter = (FaqWebViewClient) view.getAdapter();
            // Example: with firstVisibleItem 10 and 5 visible rows, the range runs from row 10's
            // section to row 14's section.
            page.ruler.setSelectionRange(adapter.getSectionName(firstVisibleItem),
                    adapter.getSectionName(firstVisibleItem + visibleItemCount - 1), false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
