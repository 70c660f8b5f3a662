/*
 * Callback that receives the tapped item view and its adapter position.
 */
package com.example.search.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
