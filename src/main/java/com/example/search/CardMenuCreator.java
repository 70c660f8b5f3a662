/*
 * Builds the swipe menu for each card row in CardManager: a single hide action is added to the
 * second menu argument, sized to the item_height dimension, and the first menu is left empty.
 */
package com.example.search;

import com.teltenia.launcher.coom.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

class CardMenuCreator implements SwipeMenuCreator {
    final CardManager manager;

    CardMenuCreator(CardManager cardManager) {
        this.manager = cardManager;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeMenu, SwipeMenu swipeMenu2, int i) {
        int dimensionPixelSize = this.manager.getResources().getDimensionPixelSize(R.dimen.item_height);
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(this.manager);
        swipeMenuItem.setImage(R.drawable.icon_hide);
        swipeMenuItem.setBackground(R.drawable.selector_hide);
        swipeMenuItem.setWidth(dimensionPixelSize);
        swipeMenuItem.setHeight(-1);
        swipeMenu2.addMenuItem(swipeMenuItem);
    }
}
