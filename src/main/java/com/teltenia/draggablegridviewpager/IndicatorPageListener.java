/*
 * Pager listener that holds the given page indicator; its scroll and selection callbacks take no
 * action.
 */
package com.teltenia.draggablegridviewpager;

class IndicatorPageListener implements PagerListener {
    final PageIndicator indicator;
    IndicatorPageListener(DraggableGridViewPagerTestActivity activity, PageIndicator indicator) {

        this.indicator = indicator;
    }
    public void onPageScrolled(int position, float ratio, int pixeloffset) {

    }

    public void onPageSelected(int position) {

    }
}
