/*
 * Launches the app at the holder's current position when its icon is tapped, then hides the soft
 * keyboard using the activity window's token if any view has focus. Launch failures are caught and
 * printed so a bad intent does not crash the list. Rows whose app has no intent ignore the tap.
 */
package com.example.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.search.model.AppItem;

class TipAppClickListener implements View.OnClickListener {
    final SearchTipsAdapter adapter;
    final TipAppViewHolder holder;

    TipAppClickListener(SearchTipsAdapter searchTipsAdapter, TipAppViewHolder tipAppViewHolder) {
        this.adapter = searchTipsAdapter;
        this.holder = tipAppViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is read from the holder at tap time, so it follows the row if the list
        // shifts after binding.
        int position = this.holder.getPosition();
        if (((AppItem) this.adapter.apps.get(position)).intent != null) {
            try {
                this.adapter.context.startActivity(((AppItem) this.adapter.apps.get(position)).intent);
                if (((Activity) this.adapter.context).getCurrentFocus() != null) {
                    ((InputMethodManager) this.adapter.context.getSystemService("input_method")).hideSoftInputFromWindow(((Activity) this.adapter.context).getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
