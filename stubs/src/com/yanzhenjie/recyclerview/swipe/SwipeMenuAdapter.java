// Stand-in for the swipe-menu library's SwipeMenuAdapter, the base of a SwipeMenuRecyclerView's
// adapter. The list draws and handles the menus itself, so the rows need no wrapping here.
package com.yanzhenjie.recyclerview.swipe;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
