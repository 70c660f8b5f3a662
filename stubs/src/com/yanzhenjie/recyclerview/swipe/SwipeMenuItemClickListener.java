// Stand-in for the swipe-menu library's SwipeMenuItemClickListener: a tapped menu item, with the
// row's adapter position, the item's index in its menu and the menu's side.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
