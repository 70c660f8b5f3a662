/*
 * Adapter data observer that makes the pager refresh its pages both when the data changes and when
 * it is invalidated.
 */
package com.teltenia.draggablegridviewpager;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

    final DraggableGridViewPager pager;

    PagerDataObserver(DraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        pager.refreshPages();
    }

    @Override
    public void onInvalidated() {
        pager.refreshPages();
    }
}
