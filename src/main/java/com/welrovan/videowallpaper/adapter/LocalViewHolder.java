/*
 * Holds the inflated cell's ImageView so getView skips findViewById on reuse.
 */
package com.welrovan.videowallpaper.adapter;

import android.widget.ImageView;

class LocalViewHolder {
    public ImageView imageView;

    LocalViewHolder(LocalVideoAdapter localVideoAdapter) {
    }
}
