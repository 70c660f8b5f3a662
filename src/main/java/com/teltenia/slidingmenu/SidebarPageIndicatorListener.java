/*
 * Keeps one indicator view's selected state in step with the pager: it is selected only when page
 * 1 is chosen and cleared for any other page, while scroll callbacks do nothing.
 */
package com.teltenia.slidingmenu;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 根据页码改变指示器的状态
 **/
class SidebarPageIndicatorListener implements ViewPager.OnPageChangeListener {
    final View indicator;

    SidebarPageIndicatorListener(ShortcutContainerView container, View indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only index 1 selects the indicator, so any page past 1 also shows it cleared.
        if (position == 1) {
            indicator.setSelected(true);
        } else {
            indicator.setSelected(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
