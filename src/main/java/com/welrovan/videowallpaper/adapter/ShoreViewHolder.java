/*
 * Caches the four child views of a store cell so recycled views skip findViewById.
 */
package com.welrovan.videowallpaper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShoreViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public ImageView primeTagView;
    public TextView viewsView;

    ShoreViewHolder(ShoreVideoAdapter shoreVideoAdapter) {
    }
}
