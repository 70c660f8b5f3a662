// Stand-in for the swipe-menu library's SwipeMenu: the items of one side of a row's menu.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /** The menu's width in pixels; an item without a width takes the row's height. */
    int getWidth(int rowHeight) {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.getWidth() > 0 ? item.getWidth() : rowHeight;
        }
        return width;
    }
}
