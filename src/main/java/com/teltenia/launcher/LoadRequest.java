/*
 * Holds one page load: the page index, its item list, an empty pending list and two item binders.
 */
package com.teltenia.launcher;

import java.util.ArrayList;

class LoadRequest {
    int index;
    ArrayList entries;
    ArrayList pending;
    ItemBinder first;
    ItemBinder second;

    /**
     * The width, height and loader arguments are accepted but not stored.
     */
    LoadRequest(int page, ArrayList items, int width, int height, ItemBinder firstBinder, ItemBinder secondBinder, WidgetPreviewLoader loader)
    {
        this.index = page;
        this.entries = items;
        this.pending = new ArrayList();
        this.first = firstBinder;
        this.second = secondBinder;
    }

    void clearItems(boolean notify)
    {
        // The pending list is emptied only when it exists.
        if (this.pending != null)
        {
            if (notify) {
                for (int i = 0; i < this.pending.size(); i++) {
                }
            }
            this.pending.clear();
        }
    }
}
