/*
 * Toggles the shortcut container's pager between its first two pages: from page 0 it animates to
 * page 1, and from any other page it animates back to page 0.
 */
package com.teltenia.slidingmenu;

import android.view.View;

/**
 * 用于控制快捷键页面切换
 **/
class ShortcutPageToggleListener implements View.OnClickListener {
    final ShortcutContainerView container;

    ShortcutPageToggleListener(ShortcutContainerView container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        if (container.viewPager.getCurrentItem() == 0) {
            container.viewPager.setCurrentItem(1, true);
        } else {
            container.viewPager.setCurrentItem(0, true);
        }
    }
}
