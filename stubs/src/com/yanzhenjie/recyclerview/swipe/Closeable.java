// Stand-in for the swipe-menu library's Closeable: what closes an open swipe menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
