/*
 * Callback for a tapped row, given its view and adapter position.
 */
package com.example.search.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int i);
}
