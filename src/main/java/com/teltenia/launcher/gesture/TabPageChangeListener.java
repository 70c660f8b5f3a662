/*
 * When the pager settles on a page, marks the tab with the same child index as selected and clears
 * the others. This relies on tabs being added to the container in page order.
 */
package com.teltenia.launcher.gesture;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TabBar owner;

    TabPageChangeListener(TabBar owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        for(int index = 0; index < this.owner.tabContainer.getChildCount(); ++index) {
            this.owner.tabContainer.getChildAt(index).setSelected(index == position);
        }

    }
}
